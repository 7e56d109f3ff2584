/*
 * Builds a consent-form PDF for one work order on a background thread and saves it as a WoFile row
 * through greenDAO. The constructor shows a blocking progress dialog and starts ThreadProcess.
 * That thread deletes earlier copies of the form and builds the document from getTitle,
 * getHeaderPortion and getDescriptionTable, in that order. It then inserts the new WoFile and
 * posts message 0 with it, or posts message 1 on any failure. handleMessage runs on the looper the
 * handler was created on; it closes the dialog and either hands the WoFile to the listener or
 * shows ErrorString in a toast.
 */
package app.oman.workforcemanagement.presentation.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoFileDao;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.presenter.ScreenToPdfListener;
import app.oman.workforcemanagement.utils.AppConstance;
import app.oman.workforcemanagement.utils.AppUtils;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Pdf_Converter_EUIF generates the end-user installation consent form as a PDF file
 * and stores it in the database as a WoFile.
 */

public class Pdf_Converter_EUIF extends Handler {
    /**
     * Passed to createPdfDirAndFile as the first argument when the temporary PDF file is made.
     */
    private static final String TAG = Pdf_Converter_EUIF.class.getSimpleName();
    private final WorkOrder mWorkOrder;
    private final ProgressDialog mProgressDialog;
    private final Context mContext;
    private final ScreenToPdfListener mListener;
    private final WoGroup woGroup;
    private final DaoSession mDaoSession;
    /**
     * Not read by this class; it is only passed unchanged to the listener's onPdfGenerated.
     */
    private final boolean isSuccess;
    /**
     * Written by the worker thread just before it posts message 1, and read in handleMessage when
     * that message arrives.
     */
    private String ErrorString = "";

    /**
     * Created in ThreadProcess.run before any builder method runs; getHeaderPortion and
     * getDescriptionTable use them and would get null fonts if called earlier.
     */
    private Font _TIMES_ROMAN_NORMAL_12;
    private Font _TIMES_ROMAN_BOLD_12;
    /**
     * Scratch objects shared by the builder methods and reassigned in each one; every builder
     * returns its own table reference, so reassigning the field later does not change a table
     * already added to the document.
     */
    private Paragraph mParagraph;
    private PdfPCell mPdfCell;
    private PdfPTable mPdfTable;

    /**
     * Together with VAL_PAGE_NO, this is the key that finds earlier generated forms for deletion
     * and tags the new WoFile row.
     */
    private static final String VAL_IMAGE_NAME = "Wo_End_User_From_Screen";
    private static final Integer VAL_PAGE_NO = AppConstance.WO_END_USER_FORM_PAGE_ID;
    private final AppPrefManager mAppPreference;

    public Pdf_Converter_EUIF(Context context, DaoSession mDaoSession, AppPrefManager mAppPreference,
                              WorkOrder workOrder, boolean isSuccess, ScreenToPdfListener listener, WoGroup parentWoGroup) {
        mContext = context;
        this.mDaoSession = mDaoSession;
        mWorkOrder = workOrder;
        this.mAppPreference = mAppPreference;
        this.isSuccess = isSuccess;
        mListener = listener;
        woGroup = parentWoGroup;

        // The dialog cannot be dismissed by the user; only handleMessage closes it, on both the
        // success and the error message.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Preparing Consent Form Details. Please Wait...");

        mProgressDialog.show();
        // The worker starts only after the dialog is shown, so the dialog is visible for the whole
        // time the file is built and saved.
        new ThreadProcess().start();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both outcomes close the dialog first, so it never stays on screen once the worker has
        // posted its single message.
        mProgressDialog.dismiss();
        switch (msg.what) {
            case 0:
                // What 0 is the success message; the instanceof check also skips the callback if
                // obj is null.
                if (mListener != null && msg.obj instanceof WoFile) {
                    mListener.onPdfGenerated(isSuccess, woGroup, (WoFile) msg.obj);
                }
                break;
            case 1:
                Toast.makeText(mContext, ErrorString, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * To get Header Value
     *
     * @return PdfPTable
     * @throws IOException, BadElementException
     */
    private PdfPTable getTitle() throws IOException, BadElementException {
        // Relative column widths give the logo 35% and the title 65% of the full page width.
        mPdfTable = new PdfPTable(new float[]{35, 65});
        mPdfTable.setWidthPercentage(100);

        Image mHeaderLogo = HandlerUtils.getHeaderLogo(mContext);

        mPdfCell = new PdfPCell(mHeaderLogo);
        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        mPdfCell.setBorder(Rectangle.NO_BORDER);
        mPdfCell.setPadding(2);
        mPdfTable.addCell(mPdfCell);

        Phrase mTitlePhrase = new Phrase("Work Force Management", new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD));

        mPdfCell = new PdfPCell(mTitlePhrase);
        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        mPdfCell.setBorder(Rectangle.NO_BORDER);

        mPdfTable.addCell(mPdfCell);

        return mPdfTable;
    }

    /**
     * To get the Customer Details
     *
     * @return PdfPTable
     */
    private PdfPTable getHeaderPortion() {
        // Two equal columns; the first cell spans both, and the next cells fill rows two at a
        // time.
        mPdfTable = new PdfPTable(2);
        mPdfTable.setWidthPercentage(100);

        mPdfCell = new PdfPCell(new Phrase("Fiber End-User Installation Consent Form", new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD)));
        mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        mPdfCell.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.RIGHT | Rectangle.BOTTOM);
        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        mPdfCell.setColspan(2);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Project: ", _TIMES_ROMAN_NORMAL_12));
        mParagraph.add(new Phrase("FTTH - Release", _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(mParagraph);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Order No: ", _TIMES_ROMAN_NORMAL_12));
        mParagraph.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getName()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(mParagraph);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Contractor: ", _TIMES_ROMAN_NORMAL_12));
        mParagraph.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getSubcontractor()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(mParagraph);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Date: ", _TIMES_ROMAN_NORMAL_12));
        mParagraph.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getDateScheduled()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(mParagraph);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Date Of Installation: ", _TIMES_ROMAN_NORMAL_12));
        mParagraph.add(new Phrase(AppUtils.getCurrentDate("dd/MM/yyyy"), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(mParagraph);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        // Five field cells leave the Date Of Installation cell alone in its row, so this empty
        // cell pads that row to two cells.
        mPdfTable.addCell(new PdfPCell(new Paragraph()));

        return mPdfTable;
    }

    /**
     * To get the Table Values
     *
     * @return PdfPTable
     * @throws IOException, DocumentException
     */
    private PdfPTable getDescriptionTable() throws IOException, DocumentException {
        // First row: the English terms on the left and the Arabic text on the right; the following
        // rows hold the signature block.
        mPdfTable = new PdfPTable(2);
        mPdfTable.setWidthPercentage(100);

        StringBuilder descriptionData = new StringBuilder();
        descriptionData.append("I understand and agree that Oman Broadband (OBC) will provide a fibre optical cable to the property and this cable could remain for a period up to 25 years which is the design life of the cable once buried for operation.");
        descriptionData.append(" The cable supplied by OBC is exclusively to facilitate the telecommunications service provider to provide a broadband service.");
        descriptionData.append("\n\nI understand that OBC is not responsible for the bandwidth or content of any services delivered by the telecommunications service provider.");
        descriptionData.append("\n\nI am aware of the work that OBC will carry out to install fibre to my property and the terms on which they will carry out the work. I agree and undertake to provide the necessary support and cooperation towards that.");
        descriptionData.append("\n\nI agree not to interfere with OBC’s installed fibre optical cable, and agree to allow access for the OBC to this property in the future for the purpose of maintaining their network.");

        mPdfCell = new PdfPCell(new Phrase(descriptionData.toString(), _TIMES_ROMAN_NORMAL_12));
        mPdfCell.setPadding(8f);
        // Leading is 1 point fixed plus 1.2 times the font size, so at 12 pt each line takes 1 +
        // 14.4 = 15.4 pt.
        mPdfCell.setLeading(1, 1.2f);
        mPdfTable.addCell(mPdfCell);

        // Identity-H encoding with the font embedded lets the PDF show the Arabic glyphs in this
        // TrueType font, which the built-in Times Roman font cannot provide.
        BaseFont mBaseFont = BaseFont.createFont("assets/fonts/KacstOffice.ttf", BaseFont.IDENTITY_H, true);
        Font arabicFont = new Font(mBaseFont, 14);

        StringBuilder descriptionArabicData = new StringBuilder();
        descriptionArabicData.append("أوافق على قيام  الشركة العمانية للنطاق العريض بتزويد العقار المملوك لي بكابل للألياف البصرية  حيث يمكن أن يظل في الموضع المركب فيه لمدة 25 عاما وهو عمره الإفتراصي، وأعلم أن الكابل الموصل بعقاري هو حصريا لتسهيل خدمة الأتصالات ذات النطاق العريض والتي سيقوم بتوفيرها مزود الخدمة. ");
        descriptionArabicData.append("\n\nكما أقر بأني على علم بأن الشركة العمانية للنطاق العريض ليست مسؤولة عن خدمة الأتصالات ذات النطاق العريض أو محتواها أو عن الخدمة المقدمة من قبل مزود الخدمة. ");
        descriptionArabicData.append("\n\nكما أقر بأني علي دراية كاملة بالاعمال التي ستقوم بها الشركة العمانية للنطاق العريض من اجل تزويد العقار المملوك لي بكابل للألياف البصرية. وأوافق وأتعهد بتقديم الدعم اللازم و التعاون من اجل انجاز ذلك علي الوجه المطلوب. ");
        descriptionArabicData.append("\n\nوأوافق على المحافظة على كابل الألياف البصرية المزود من قبل الشركة العمانية للنطاق العريض و العناية بها و أن أسمح بدخول موظفي الشركة العمانية للنطاق العريض للعقار لاغراض الصيانة متى ما طلب مني ذلك. ");

        PdfPCell mPdfArabicCell = new PdfPCell(new Paragraph(descriptionArabicData.toString(), arabicFont));
        // iText shapes and reorders Arabic only when a run direction is set, so without this line
        // the text would come out in left-to-right order.
        mPdfArabicCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        mPdfArabicCell.setPadding(8f);
        mPdfArabicCell.setLeading(1, 1.2f);
        mPdfTable.addCell(mPdfArabicCell);

        // Finds signature images saved for the same work order and page under the image name "End
        // User Signature".
        QueryBuilder<WoFile> mFileQueryBuilder = mDaoSession.getWoFileDao().queryBuilder();
        List<WoFile> mWoFileList = mFileQueryBuilder
                .where(WoFileDao.Properties.WorkOrderID.eq(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID())),
                        WoFileDao.Properties.ImageName.eq("End User Signature"),
                        WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO))
                .list();

        if (mWoFileList == null)
            mWoFileList = new ArrayList<>();

        boolean isExists = false;
        // Each matching signature adds one two-cell row: the name label on the left and the image
        // on the right. Two stored signatures give two rows.
        for (WoFile mWoFile : mWoFileList) {
            isExists = true;

            mParagraph = new Paragraph();
            mParagraph.add(new Paragraph("End user Name & signature: ", _TIMES_ROMAN_NORMAL_12));
            mParagraph.add(new Paragraph("\n\n" + HandlerUtils.getEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname()), _TIMES_ROMAN_BOLD_12));
            mPdfCell = new PdfPCell(mParagraph);
            mPdfCell.setPadding(8f);
            mPdfTable.addCell(mPdfCell);

            Image mSignImage;
            // Parses the stored bytes as an image; unreadable bytes throw, which ends the whole
            // build in run's catch blocks.
            mSignImage = Image.getInstance(mWoFile.getWoImage());
            // The true flag scales the image to fit the cell, and the 70 pt fixed height keeps
            // every signature row the same size.
            mPdfCell = new PdfPCell(mSignImage, true);
            mPdfCell.setPadding(8f);
            mPdfCell.setFixedHeight(70f);
            mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            mPdfTable.addCell(mPdfCell);

        }

        // No stored signature: keep the row with an empty signature cell
        if (!isExists) {
            mParagraph = new Paragraph();
            mParagraph.add(new Paragraph("End user Name & signature: ", _TIMES_ROMAN_NORMAL_12));
            mParagraph.add(new Paragraph("\n\n" + HandlerUtils.getEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname()), _TIMES_ROMAN_BOLD_12));
            mPdfCell = new PdfPCell(mParagraph);
            mPdfCell.setPadding(8f);
            mPdfTable.addCell(mPdfCell);


            // A blank phrase keeps the right-hand cell present, so the name cell still has a
            // partner in its two-column row.
            mPdfCell = new PdfPCell(new Paragraph("   ", _TIMES_ROMAN_NORMAL_12));
            mPdfCell.setPadding(8f);
            mPdfTable.addCell(mPdfCell);
        }
        return mPdfTable;
    }

    /**
     * Does the database and file work away from the handler's thread and reports back only through
     * sendMessage and sendEmptyMessage.
     */
    private class ThreadProcess extends Thread {

        @Override
        public void run() {
            super.run();
            // With no work order there is nothing to query or name the file after, so the error
            // message is posted before any database change.
            if (mWorkOrder == null) {
                ErrorString = "Unable to get Workorder details";
                sendEmptyMessage(1);
                return;
            }

            /*Deleting the already exists
             * entries
             * */
            QueryBuilder<WoFile> mFileQueryBuilder = mDaoSession.getWoFileDao().queryBuilder();
            List<WoFile> mWoFileList = mFileQueryBuilder
                    .where(WoFileDao.Properties.WorkOrderID.eq(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID())),
                            WoFileDao.Properties.ImageName.eq(VAL_IMAGE_NAME),
                            WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO))
                    .list();

            if (mWoFileList == null)
                mWoFileList = new ArrayList<>();

            // Removes every earlier copy of this form, so after the insert below only one row with
            // this name and page remains for the work order. The removal happens before the build,
            // so it holds even when the build later fails.
            for (WoFile mFile : mWoFileList) {
                mDaoSession.delete(mFile);
            }

            // Must be set before getHeaderPortion and getDescriptionTable are called below.
            _TIMES_ROMAN_NORMAL_12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
            _TIMES_ROMAN_BOLD_12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);

            FileOutputStream pdfStream = null;
            try {
                File mTempPdfFile = HandlerUtils.createPdfDirAndFile(TAG, mWorkOrder.getWorkOrderID(), VAL_PAGE_NO, VAL_IMAGE_NAME);
                Document document = new Document();
                pdfStream = new FileOutputStream(mTempPdfFile);
                // The writer ties the document to the stream; elements added after open() are
                // written into the file.
                PdfWriter.getInstance(document, pdfStream);

                document.open();
                // The order of these add calls is the order of the blocks on the page: title,
                // header table, two intro paragraphs, then the description and signature table.
                document.add(getTitle());
                document.add(getHeaderPortion());
                document.add(new Paragraph(new Phrase("\nDelivering fiber optical cable in your property", new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLDITALIC))));
                document.add(new Paragraph(new Phrase("Your telecommunications service provider (OMANTEL/OOREDOO/AWASR) has instructed us to install Fiber optical cable" +
                        " at your premises so you can receive broadband service.\n\n", _TIMES_ROMAN_NORMAL_12)));
                document.add(getDescriptionTable());

                // Closing finishes the PDF and closes the stream, so the file is complete before
                // it is read back.
                document.close();

                // The whole PDF is kept in the database row as bytes, and its length becomes the
                // stored size.
                byte[] mImageContent = HandlerUtils.fileToByteArray(mTempPdfFile);

                /*
                 * Use the cached current location; fall back to the work order
                 * coordinates when no location is available.
                 * */

                String mXLoc, mYLoc;

                // A stored value of exactly "0.0" counts as no current location. The work order's
                // coordinate is then used, unless it is null or the text "null", which gives
                // "0.0". Example: preference "0.0" and work order X "23.58" give "23.58";
                // preference "23.61" is used as is.
                if (mAppPreference.getCurrentXLoc().equals("0.0")) {
                    if (mWorkOrder.getXcoordinate() != null && !mWorkOrder.getXcoordinate().equalsIgnoreCase("null"))
                        mXLoc = mWorkOrder.getXcoordinate();
                    else mXLoc = "0.0";

                } else mXLoc = mAppPreference.getCurrentXLoc();

                if (mAppPreference.getCurrentYLoc().equals("0.0")) {
                    if (mWorkOrder.getYcoordinate() != null && !mWorkOrder.getYcoordinate().equalsIgnoreCase("null"))
                        mYLoc = mWorkOrder.getYcoordinate();
                    else mYLoc = "0.0";

                } else mYLoc = mAppPreference.getCurrentYLoc();

                WoFile mWoFile = new WoFile();
                mWoFile.setIsSign(false);
                // An empty location string is also stored as "0.0", so a coordinate is never
                // empty.
                mWoFile.setSiteXCoordinate(mXLoc.equals("") ? "0.0" : mXLoc);
                mWoFile.setSiteYCoordinate(mYLoc.equals("") ? "0.0" : mYLoc);
                // The same work order ID, image name and page number as in the deletion query, so
                // the next run finds and replaces this row.
                mWoFile.setWorkOrderID(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID()));
                mWoFile.setWoImage(mImageContent);
                mWoFile.setImageName(VAL_IMAGE_NAME);
                mWoFile.setPageNo(VAL_PAGE_NO);
                mWoFile.setFileFormat("pdf");
                mWoFile.setCreationTimeStamp(AppUtils.getLocationDateTime());
                // Example: a 48213-byte PDF is stored with size "48213".
                mWoFile.setSize(String.valueOf(mImageContent.length));


                mDaoSession.insert(mWoFile);

                // The inserted WoFile travels in obj; handleMessage passes it to the listener only
                // if it is a WoFile.
                Message mMessage = new Message();
                mMessage.obj = mWoFile;
                mMessage.what = 0;
                sendMessage(mMessage);

            } catch (DocumentException e) {
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            } catch (MalformedURLException e) {
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            } catch (IOException e) {
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            } catch (Exception e) {
                // Some exceptions have no message, so the toast may get null as its text.
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            } finally {
                // A build that fails leaves the document open, so its file stream is closed here;
                // after a finished build document.close() has closed it already.
                try {
                    if (pdfStream != null) pdfStream.close();
                } catch (IOException ignored) {
                }
            }


        }
    }

}
