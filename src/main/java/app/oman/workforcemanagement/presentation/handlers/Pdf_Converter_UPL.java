/*
 * Builds an installation evidence PDF for one work order off the main thread and stores it as a
 * WoFile record. The constructor shows a non-cancelable progress dialog and starts ThreadProcess
 * at once. The worker deletes earlier records with this form's name and page, writes a title
 * table, a header table and the evidence photos into a file, reads the file back as bytes and
 * inserts a new WoFile. It then posts message 0 carrying that record, or message 1 after setting
 * ErrorString. handleMessage runs on the thread that created the handler, dismisses the dialog,
 * and either calls the listener or shows a toast.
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
import com.itextpdf.text.pdf.PdfContentByte;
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

public class Pdf_Converter_UPL extends Handler {
    private static final String TAG = "Pdf_Converter_UPL";
    /**
     * Page number used both to find the photos embedded in the PDF and to tag the PDF record this
     * class saves.
     */
    private static final Integer VAL_PAGE_NO = AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID;
    /**
     * Image name that marks the generated PDF record, so a rerun for the same work order can find
     * and delete the previous one.
     */
    private static final String VAL_IMAGE_NAME = "Wo_Update_Power_Level_Form_Screen";

    private final Context mContext;
    private final AppPrefManager mAppPreference;

    private final DaoSession mDaoSession;

    private final WorkOrder mWorkOrder;
    private final boolean isSuccess;

    private final ProgressDialog mProgressDialog;

    private final ScreenToPdfListener mListener;

    private final WoGroup woGroup;
    /**
     * Written by the worker thread just before it sends message 1, and read by handleMessage to
     * fill the toast.
     */
    private String ErrorString = "";

    /**
     * Set in run() before the photos are added, then passed to the watermark helper for each
     * photo.
     */
    private PdfContentByte pdfContentByte;
    /**
     * Reused by getTitle and getHeaderTable; each call assigns a new table, so the table returned
     * earlier is left unchanged.
     */
    private PdfPTable mPdfTable;
    private PdfPCell mPdfCell;

    private Font _TIMES_ROMAN_NORMAL_12, _TIMES_ROMAN_BOLD_12;

    /**
     * Decided once in run() before the header table is built; when the order type is not
     * connect-with-ONT, all five show flags stay false.
     */
    private boolean isConnectWithOnt = false, showOntMake = false, showOntSerial = false, showHandsetMake = false, showHandsetSerial = false, showFdn = false;

    /**
     * Must be constructed on a thread with a Looper, which Handler needs and which is normally the
     * UI thread since a dialog is shown here. The build starts immediately, so callers get the
     * result only through the listener.
     */
    public Pdf_Converter_UPL(Context mContext, DaoSession mDaoSession, AppPrefManager appPrefManager, WorkOrder mWorkOrder, boolean isSuccess, ScreenToPdfListener mListener, WoGroup woGroup) {
        this.mContext = mContext;
        this.mDaoSession = mDaoSession;
        this.mWorkOrder = mWorkOrder;
        this.mAppPreference = appPrefManager;
        this.isSuccess = isSuccess;
        this.mListener = mListener;
        this.woGroup = woGroup;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Preparing Installation Evidence Form Details. Please Wait...");
        mProgressDialog.show();
        new ThreadProcess().start();
    }

    private class ThreadProcess extends Thread {
        @Override
        public void run() {
            super.run();
            if (mWorkOrder == null) {
                ErrorString = "Unable to get Workorder details";
                Pdf_Converter_UPL.this.sendEmptyMessage(1);
                return;
            }
            // Matches the order type case-insensitively against both spellings, with and without
            // spaces; a null order type counts as no match.
            isConnectWithOnt = mWorkOrder.getOrdertype() != null && (mWorkOrder.getOrdertype().equalsIgnoreCase("connectwithont") || mWorkOrder.getOrdertype().equalsIgnoreCase("connect with ont"));
            if (isConnectWithOnt) {
                // Each field is shown only when its view flag reads "Y" in any case; any other
                // value, including empty, hides the row.
                showOntMake = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewONTMake()));
                showOntSerial = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewONTSerialNo()));
                showHandsetMake = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewHandSetMake()));
                showHandsetSerial = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewHandSetSerialNo()));
                showFdn = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewFDN()));
            }
            // Deleting old PDF records before the build matters twice: the photo query below then
            // cannot pick up a previous PDF as a photo, and no stale copy sits beside the new one.
            // If the build later fails, no PDF record remains for this work order and page.
            List<WoFile> woFileList = mDaoSession.getWoFileDao().queryBuilder().where(WoFileDao.Properties.WorkOrderID.eq(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID())), WoFileDao.Properties.ImageName.eq(VAL_IMAGE_NAME), WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO)).list();
            // Turns a null query result into an empty list so the delete loop can run
            // unconditionally.
            if (woFileList == null) {
                woFileList = new ArrayList<>();
            }
            for (WoFile woFile : woFileList) {
                mDaoSession.delete(woFile);
            }

            // The fonts must exist before getHeaderTable and addEvidencePhotos run, because both
            // build every phrase with them.
            _TIMES_ROMAN_NORMAL_12 = new Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.NORMAL);
            _TIMES_ROMAN_BOLD_12 = new Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.BOLD);

            FileOutputStream pdfStream = null;
            try {
                // The target file is derived from the work order ID, the page number and the image
                // name.
                File file = HandlerUtils.createPdfDirAndFile(TAG, HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID()), VAL_PAGE_NO, VAL_IMAGE_NAME);
                Document document = new Document();
                pdfStream = new FileOutputStream(file);
                PdfWriter writer = PdfWriter.getInstance(document, pdfStream);
                document.open();
                // The under-content layer is captured before any photo is added, because
                // addEvidencePhotos draws watermarks on it.
                pdfContentByte = writer.getDirectContentUnder();
                // The order of adds fixes the page layout: logo and title, then the field table,
                // then the underlined heading, then one photo per page.
                document.add(getTitle());
                document.add(getHeaderTable());
                document.add(new Phrase("Evidence Photos", new Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.UNDERLINE)));
                addEvidencePhotos(document);
                document.close();

                // The bytes are read only after document.close(), so they hold the finished PDF.
                byte[] bytes = HandlerUtils.fileToByteArray(file);
                String currentXLoc, currentYLoc;
                // "0.0" in preferences means no current location, so the work order's coordinate
                // is used instead, unless it is null or the text "null". For example, a preference
                // X of "0.0" with a work order X of "23.58" gives "23.58"; a preference X of
                // "58.40" is kept as it is.
                if (mAppPreference.getCurrentXLoc().equals("0.0")) {
                    if (mWorkOrder.getXcoordinate() != null && !mWorkOrder.getXcoordinate().equalsIgnoreCase("null")) {
                        currentXLoc = mWorkOrder.getXcoordinate();
                    } else {
                        currentXLoc = "0.0";
                    }
                } else {
                    currentXLoc = mAppPreference.getCurrentXLoc();
                }
                if (mAppPreference.getCurrentYLoc().equals("0.0")) {
                    if (mWorkOrder.getYcoordinate() != null && !mWorkOrder.getYcoordinate().equalsIgnoreCase("null")) {
                        currentYLoc = mWorkOrder.getYcoordinate();
                    } else {
                        currentYLoc = "0.0";
                    }
                } else {
                    currentYLoc = mAppPreference.getCurrentYLoc();
                }
                WoFile woFile = new WoFile();
                woFile.setIsSign(false);
                // An empty coordinate string is stored as "0.0", so the record never carries a
                // blank coordinate.
                woFile.setSiteXCoordinate(currentXLoc.equals("") ? "0.0" : currentXLoc);
                woFile.setSiteYCoordinate(currentYLoc.equals("") ? "0.0" : currentYLoc);
                woFile.setWorkOrderID(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID()));
                woFile.setWoImage(bytes);
                woFile.setImageName(VAL_IMAGE_NAME);
                woFile.setPageNo(VAL_PAGE_NO);
                woFile.setFileFormat("pdf");
                woFile.setCreationTimeStamp(AppUtils.getLocationDateTime());
                // The size is stored as the decimal text of the byte count, for example "48213"
                // for a 48,213-byte PDF.
                woFile.setSize(String.valueOf(bytes.length));
                mDaoSession.insert(woFile);
                // what 0 marks success and carries the saved record in obj for handleMessage to
                // pass to the listener.
                Message message = new Message();
                message.obj = woFile;
                message.what = 0;
                Pdf_Converter_UPL.this.sendMessage(message);
            } catch (DocumentException e) {
                ErrorString = e.getLocalizedMessage();
                Pdf_Converter_UPL.this.sendEmptyMessage(1);
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                ErrorString = e.getLocalizedMessage();
                Pdf_Converter_UPL.this.sendEmptyMessage(1);
                e.printStackTrace();
            } catch (MalformedURLException e) {
                ErrorString = e.getLocalizedMessage();
                Pdf_Converter_UPL.this.sendEmptyMessage(1);
                e.printStackTrace();
            } catch (IOException e) {
                ErrorString = e.getLocalizedMessage();
                Pdf_Converter_UPL.this.sendEmptyMessage(1);
                e.printStackTrace();
            } catch (Exception e) {
                ErrorString = e.getLocalizedMessage();
                Pdf_Converter_UPL.this.sendEmptyMessage(1);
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

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        mProgressDialog.dismiss();
        switch (msg.what) {
            case 0:
                if (mListener != null) {
                    if (msg.obj instanceof WoFile) {
                        // isSuccess and woGroup are passed through unchanged from the constructor;
                        // this class never reads them itself.
                        mListener.onPdfGenerated(isSuccess, woGroup, (WoFile) msg.obj);
                    }
                }
                break;
            case 1:
                Toast.makeText(mContext, ErrorString, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Builds a borderless two-column header with widths in the ratio 35 to 65: the logo on the
     * left and the bold application title on the right, both vertically centred.
     */
    private PdfPTable getTitle() throws IOException, BadElementException {
        mPdfTable = new PdfPTable(new float[]{35f, 65f});
        mPdfTable.setWidthPercentage(100f);
        Image image = HandlerUtils.getHeaderLogo(mContext);
        mPdfCell = new PdfPCell(image);
        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        mPdfCell.setBorder(Rectangle.NO_BORDER);
        mPdfCell.setPadding(2f);
        mPdfTable.addCell(mPdfCell);

        Phrase phrase = new Phrase("Work Force Management", new Font(Font.FontFamily.TIMES_ROMAN, 14f, Font.BOLD));
        mPdfCell = new PdfPCell(phrase);
        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        mPdfCell.setBorder(Rectangle.NO_BORDER);
        mPdfTable.addCell(mPdfCell);

        return mPdfTable;
    }

    /**
     * Builds a two-column table. Its first row is a grey title cell spanning both columns, and
     * each later cell holds one label in normal weight and its value in bold. rowCount counts the
     * title as one row and each field cell as one more, and the padding check at the end relies on
     * that count.
     */
    private PdfPTable getHeaderTable() {
        int rowCount = 0;
        mPdfTable = new PdfPTable(2);
        mPdfTable.setWidthPercentage(100f);
        mPdfCell = new PdfPCell(new Phrase("Fiber End-User Installation Evidence Form", new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD)));
        mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        mPdfCell.setBorder(Rectangle.BOX);
        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        mPdfCell.setColspan(2);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);
        rowCount++;

        Paragraph powerLevelAtCap = new Paragraph();
        powerLevelAtCap.add(new Phrase("Power Level at CAP: ", _TIMES_ROMAN_NORMAL_12));
        powerLevelAtCap.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getPowerLevelAtCap()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(powerLevelAtCap);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);
        rowCount++;

        Paragraph powerLevelAtFdh = new Paragraph();
        powerLevelAtFdh.add(new Phrase("Power Level at FDH: ", _TIMES_ROMAN_NORMAL_12));
        powerLevelAtFdh.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getPowerLevelAtFdh()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(powerLevelAtFdh);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);
        rowCount++;

        Paragraph fittingDetail = new Paragraph();
        fittingDetail.add(new Phrase("Fitting Details: ", _TIMES_ROMAN_NORMAL_12));
        fittingDetail.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getFittingDetail()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(fittingDetail);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);
        rowCount++;

        Paragraph orderNo = new Paragraph();
        orderNo.add(new Phrase("Order No: ", _TIMES_ROMAN_NORMAL_12));
        orderNo.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getName()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(orderNo);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);
        rowCount++;

        Paragraph contractor = new Paragraph();
        contractor.add(new Phrase("Contractor: ", _TIMES_ROMAN_NORMAL_12));
        contractor.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getSubcontractor()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(contractor);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);
        rowCount++;

        Paragraph tagNo = new Paragraph();
        tagNo.add(new Phrase("Tag No: ", _TIMES_ROMAN_NORMAL_12));
        tagNo.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getEndusertagid()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(tagNo);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);
        rowCount++;

        // The five device rows can appear only for connect-with-ONT orders, and each also needs
        // its own flag, so zero to five extra cells may be added.
        if (isConnectWithOnt) {
            if (showOntMake) {
                Paragraph ontMake = new Paragraph();
                ontMake.add(new Phrase("ONT Make: ", _TIMES_ROMAN_NORMAL_12));
                ontMake.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getOntMake()), _TIMES_ROMAN_BOLD_12));
                mPdfCell = new PdfPCell(ontMake);
                mPdfCell.setPadding(8f);
                mPdfTable.addCell(mPdfCell);
                rowCount++;
            }
            if (showOntSerial) {
                Paragraph ontSerialNo = new Paragraph();
                ontSerialNo.add(new Phrase("ONT Serial No: ", _TIMES_ROMAN_NORMAL_12));
                ontSerialNo.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getOntSerialno()), _TIMES_ROMAN_BOLD_12));
                mPdfCell = new PdfPCell(ontSerialNo);
                mPdfCell.setPadding(8f);
                mPdfTable.addCell(mPdfCell);
                rowCount++;
            }
            if (showHandsetMake) {
                Paragraph handsetMake = new Paragraph();
                handsetMake.add(new Phrase("Handset Make: ", _TIMES_ROMAN_NORMAL_12));
                handsetMake.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getHandsetMake()), _TIMES_ROMAN_BOLD_12));
                mPdfCell = new PdfPCell(handsetMake);
                mPdfCell.setPadding(8f);
                mPdfTable.addCell(mPdfCell);
                rowCount++;
            }
            if (showHandsetSerial) {
                Paragraph handsetSerialNo = new Paragraph();
                handsetSerialNo.add(new Phrase("Handset Serial No: ", _TIMES_ROMAN_NORMAL_12));
                handsetSerialNo.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getHandsetSerialno()), _TIMES_ROMAN_BOLD_12));
                mPdfCell = new PdfPCell(handsetSerialNo);
                mPdfCell.setPadding(8f);
                mPdfTable.addCell(mPdfCell);
                rowCount++;
            }
            if (showFdn) {
                Paragraph fdn = new Paragraph();
                fdn.add(new Phrase("FDN: ", _TIMES_ROMAN_NORMAL_12));
                fdn.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getFdn()), _TIMES_ROMAN_BOLD_12));
                mPdfCell = new PdfPCell(fdn);
                mPdfCell.setPadding(8f);
                mPdfTable.addCell(mPdfCell);
                rowCount++;
            }
        }
        Paragraph date = new Paragraph();
        date.add(new Phrase("Date: ", _TIMES_ROMAN_NORMAL_12));
        // "Date" shows the work order's scheduled date, while the next cell shows the device date
        // at the moment the PDF is built.
        date.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getDateScheduled()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(date);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);
        rowCount++;

        Paragraph installationDate = new Paragraph();
        installationDate.add(new Phrase("Date Of Installation: ", _TIMES_ROMAN_NORMAL_12));
        installationDate.add(new Phrase(AppUtils.getCurrentDate("dd/MM/yyyy"), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(installationDate);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);
        rowCount++;
        // Pad with an empty cell so the last row of the two-column table is complete
        if ((rowCount + 1) % 2 == 1) {
            // rowCount minus one equals the number of field cells, so an even rowCount means an
            // odd number of cells. For example, with no ONT rows rowCount is 9, which gives 8
            // cells and no pad; with one ONT row rowCount is 10, which gives 9 cells and one blank
            // cell.
            Paragraph blank = new Paragraph();
            mPdfCell = new PdfPCell(blank);
            mPdfCell.setPadding(8f);
            mPdfTable.addCell(mPdfCell);
        }
        return mPdfTable;
    }

    private void addEvidencePhotos(Document document) throws IOException, DocumentException {
        // Collects every image stored for this work order and page whose name is not "pdf", sorted
        // by name in ascending order, so photo order on the PDF follows the alphabetical order of
        // the names.
        List<WoFile> woFiles = mDaoSession.getWoFileDao().queryBuilder().where(WoFileDao.Properties.WorkOrderID.eq(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID())), WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO), WoFileDao.Properties.ImageName.notEq("pdf")).orderAsc(WoFileDao.Properties.ImageName).list();
        if (woFiles != null) {
            for (int i = 0; i < woFiles.size(); i++) {
                WoFile file = woFiles.get(i);
                Image image = Image.getInstance(file.getWoImage());
                // The first photo is scaled to fit 300 by 450 points, and every later photo to fit
                // 450 by 650 points; scaleToFit keeps the aspect ratio.
                if (i == 0) {
                    image.scaleToFit(300f, 450f);
                } else {
                    image.scaleToFit(450f, 650f);
                }
                image.setAlignment(Image.MIDDLE | Image.TEXTWRAP);
                image.setBorder(Rectangle.TOP);
                // Each photo is preceded by its stored name as a caption line.
                Paragraph paragraph = new Paragraph(new Phrase(file.getImageName(), _TIMES_ROMAN_NORMAL_12));
                document.add(paragraph);
                // The watermark caption is built from the photo's own capture time and site
                // coordinates, not from the coordinates computed for the PDF record.
                document.add(HandlerUtils.getWatermarkedImage(pdfContentByte, image, HandlerUtils.getEvidenceCaption(file.getCreationTimeStamp(), file.getSiteXCoordinate(), file.getSiteYCoordinate()), _TIMES_ROMAN_NORMAL_12));
                // A new page is started after each photo, so every photo begins on a fresh page.
                if (i != woFiles.size()) {
                    document.newPage();
                }
            }
        }
    }
}
