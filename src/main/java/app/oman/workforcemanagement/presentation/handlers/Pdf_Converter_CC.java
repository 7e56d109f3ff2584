/*
 * Builds a completion certificate PDF for a work order on a background thread, stores it in the
 * local database as a WoFile row and reports the outcome back on the thread that created the
 * handler. The constructor shows a progress dialog that cannot be cancelled and starts
 * ThreadProcess at once. The worker deletes earlier certificate rows for the work order, then
 * writes a title table, a header table and the evidence and sign-off section to a file. It reads
 * the file back into bytes, inserts a new row and posts message 0 carrying it, or sets ErrorString
 * and posts message 1. handleMessage dismisses the dialog and then calls the listener or shows a
 * toast. The builder methods share the fonts, the field visibility flags, pdfContentByte and the
 * scratch table and cell fields, so they must run in the order run() calls them.
 */
package app.oman.workforcemanagement.presentation.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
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

public class Pdf_Converter_CC extends Handler {

    /**
     * Set in run() once the document is open and before any builder runs;
     * addEvidenceAndSignaturePhotos passes it to the watermark helper, which draws beneath the
     * page content.
     */
    private PdfContentByte pdfContentByte;
    private final WoGroup woGroup;
    private final Context mContext;
    private final DaoSession mDaoSession;
    /**
     * Not used when the PDF is built; it is handed unchanged to the listener together with the
     * stored file.
     */
    private final boolean isSuccess;
    /**
     * Scratch table and cell reused by getTitle, getHeaderPortion and the signature table. Each
     * builder assigns a new table before adding cells, so only the returned or added reference
     * matters.
     */
    private PdfPTable mPdfTable;
    private PdfPCell mPdfCell;
    private final WorkOrder mWorkOrder;
    /**
     * Written by the worker thread just before it posts message 1, and read by handleMessage for
     * the toast text.
     */
    private String ErrorString = "";
    private final ProgressDialog mProgressDialog;
    private static final String TAG = "Pdf_Converter_CC";
    private final ScreenToPdfListener mListener;
    private final AppPrefManager mAppPreference;

    private static final String VAL_IMAGE_NAME = "Wo_Completion_Certificate_Screen";
    /**
     * Together with the work order id and VAL_IMAGE_NAME, this page id selects the rows deleted
     * before a build and names the row stored after it. It also filters the photos and signatures
     * that are embedded.
     */
    private static final Integer VAL_PAGE_NO = AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID;

    /**
     * Each flag is set in run() from a "Y" setting on the work order and controls whether the
     * matching optional cell appears in the header table.
     */
    private boolean showOntMake = false;
    private boolean showOntSerial = false;
    private boolean showHandsetMake = false;
    private boolean showHandsetSerial = false;
    private boolean showFdn = false;

    private Font _TIMES_ROMAN_NORMAL_12;
    private Font _TIMES_ROMAN_BOLD_12;
    private Font _TIMES_ROMAN_NORMAL_11;

    /**
     * Construction has side effects: the dialog is shown and the worker starts before the
     * constructor returns. The no-argument Handler constructor binds to the calling thread's
     * Looper, so the object must be built on a thread that has one, normally the UI thread.
     */
    public Pdf_Converter_CC(Context mContext, DaoSession mDaoSession,
                            AppPrefManager mAppPreference, WorkOrder mWorkOrder,
                            boolean isSuccess, ScreenToPdfListener mListener, WoGroup woGroup) {

        this.mContext = mContext;
        this.mDaoSession = mDaoSession;
        this.mWorkOrder = mWorkOrder;
        this.mAppPreference = mAppPreference;
        this.isSuccess = isSuccess;
        this.mListener = mListener;
        this.woGroup = woGroup;

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Preparing Completion Certificate Form Details. Please Wait...");
        mProgressDialog.show();

        // The worker calls sendMessage on this handler, so every result is delivered through
        // handleMessage on the creating thread rather than on the worker.
        new ThreadProcess().start();

    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed for every message, before the switch. Each build posts exactly
        // one message, so the dialog closes on success and on failure alike.
        mProgressDialog.dismiss();
        switch (msg.what) {
            case 0:
                // The listener receives the stored row only when the message carries a WoFile. A
                // null listener means the file is saved but nobody is notified.
                if (mListener != null && msg.obj instanceof WoFile) {
                    mListener.onPdfGenerated(isSuccess, woGroup, (WoFile) msg.obj);
                }
                break;

            case 1:
                // Message 1 carries no payload; the text comes from ErrorString, which the worker
                // set before posting.
                Toast.makeText(mContext, ErrorString, Toast.LENGTH_LONG).show();
                break;

        }
    }

    /**
     * Performs the whole build off the UI thread: the database queries, deletion, PDF writing and
     * file reading all happen here.
     */
    private class ThreadProcess extends Thread {
        @Override
        public void run() {
            super.run();

            // Without a work order nothing can be keyed or printed, so the build stops at once
            // with an error message and no rows are touched.
            if (null == mWorkOrder) {
                ErrorString = "Unable to get Workorder details";
                sendEmptyMessage(1);
                return;
            }

            // The comparison ignores case, so "y" and "Y" both turn the field on; any other value,
            // including whatever getFieldValue returns for a missing setting, leaves it off.
            showOntMake = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewONTMake())) ? true : false;
            showOntSerial = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewONTSerialNo())) ? true : false;
            showHandsetMake = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewHandSetMake())) ? true : false;
            showHandsetSerial = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewHandSetSerialNo())) ? true : false;
            showFdn = "Y".equalsIgnoreCase(HandlerUtils.getFieldValue(mWorkOrder.getViewFDN())) ? true : false;

            //-- remove previous images if exists
            final List<WoFile> woFileList = mDaoSession.getWoFileDao().queryBuilder().where(WoFileDao.Properties.WorkOrderID.eq(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID())),
                    WoFileDao.Properties.ImageName.eq(VAL_IMAGE_NAME),
                    WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO)).list();

            // Deleting first means that after a successful build one row remains for this work
            // order, name and page. Because the old certificate also has IsSign false and this
            // page, removing it here keeps it out of the evidence photo query below. If the build
            // later fails, the earlier row stays deleted and nothing replaces it.
            for (WoFile woFile : null == woFileList ? new ArrayList<WoFile>() : woFileList) {
                mDaoSession.delete(woFile);
            }

            // The fonts are created here, before any builder runs, because getHeaderPortion and
            // addEvidenceAndSignaturePhotos read these fields and would get null otherwise.
            _TIMES_ROMAN_NORMAL_12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
            _TIMES_ROMAN_BOLD_12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
            _TIMES_ROMAN_NORMAL_11 = new Font(Font.FontFamily.TIMES_ROMAN, 11, Font.NORMAL);

            FileOutputStream pdfStream = null;
            try {
                // The file path is derived from the same work order id, page id and image name
                // that key the database row.
                final File mFile = HandlerUtils.createPdfDirAndFile(TAG, HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID()), VAL_PAGE_NO, VAL_IMAGE_NAME);
                final Document mDocument = new Document();
                pdfStream = new FileOutputStream(mFile);
                final PdfWriter docWriter = PdfWriter.getInstance(mDocument, pdfStream);
                // iText accepts content only between open() and close(), so the document must be
                // opened before the direct content is taken and the builders add their tables.
                mDocument.open();

                pdfContentByte = docWriter.getDirectContentUnder();
                mDocument.add(getTitle());
                mDocument.add(getHeaderPortion());
                addEvidenceAndSignaturePhotos(mDocument);
                // Closing finishes the PDF and writes it out through the writer, so the bytes read
                // on the next step are the complete file.
                mDocument.close();

                final byte[] bytes = HandlerUtils.fileToByteArray(mFile);

                final WoFile woFile = new WoFile();
                woFile.setIsSign(false);

                String xCoordinate = "0.0";
                // Coordinates are chosen in order: the device's current location from preferences,
                // unless it is exactly "0.0"; then the work order's coordinate, unless it is null
                // or the text "null"; otherwise "0.0". Example: preference "0.0" and work order
                // "23.5" gives "23.5"; preference "0.0" and work order "null" gives "0.0".
                if (mAppPreference.getCurrentXLoc().equals("0.0")) {
                    if (mWorkOrder.getXcoordinate() != null && !mWorkOrder.getXcoordinate().equalsIgnoreCase("null")) {
                        xCoordinate = mWorkOrder.getXcoordinate();
                    }else {
                        xCoordinate = "0.0";
                    }
                } else {
                    xCoordinate = mAppPreference.getCurrentXLoc();
                }

                String yCoordinate = "0.0";
                if (mAppPreference.getCurrentYLoc().equals("0.0")) {
                    if (mWorkOrder.getYcoordinate() != null && !mWorkOrder.getYcoordinate().equalsIgnoreCase("null")) {
                        yCoordinate = mWorkOrder.getYcoordinate();
                    }else {
                        yCoordinate = "0.0";
                    }
                } else {
                    yCoordinate = mAppPreference.getCurrentYLoc();
                }

                // An empty coordinate is stored as "0.0". For example, an empty preference value
                // does not equal "0.0", so it is chosen above and then replaced here.
                woFile.setSiteXCoordinate(xCoordinate.equals("") ? "0.0" : xCoordinate);
                woFile.setSiteYCoordinate(yCoordinate.equals("") ? "0.0" : yCoordinate);
                woFile.setWorkOrderID(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID()));
                woFile.setWoImage(bytes);
                woFile.setImageName(VAL_IMAGE_NAME);
                woFile.setPageNo(VAL_PAGE_NO);
                woFile.setFileFormat("pdf");
                woFile.setCreationTimeStamp(AppUtils.getLocationDateTime());
                // The size is the PDF's byte count written as decimal text; a 5120-byte file
                // stores "5120".
                woFile.setSize(String.valueOf(bytes.length));
                mDaoSession.insert(woFile);

                // A Message with what 0 tells handleMessage to pass the inserted row to the
                // listener.
                Message message = new Message();
                message.obj = woFile;
                message.what = 0;
                sendMessage(message);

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
                // FileNotFoundException and MalformedURLException are subclasses of IOException,
                // so their clauses must come before this one. Every clause does the same thing:
                // record the message and post 1.
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            } catch (Exception e) {
                // Catches runtime failures as well, such as database errors or a bad image, so any
                // failure still posts message 1 and the dialog is dismissed.
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            } finally {
                // A build that fails leaves the document open, so its file stream is closed here;
                // after a finished build mDocument.close() has closed it already.
                try {
                    if (pdfStream != null) pdfStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * First row of the certificate: the app logo on the left, the title in the middle and, when
     * the work order carries one, its logo on the right.
     */
    private PdfPTable getTitle() throws IOException, BadElementException {
        // Relative widths 30:40:30 across the full page width give the centre title the widest
        // column.
        mPdfTable = new PdfPTable(new float[]{30f, 40f, 30f});
        mPdfTable.setWidthPercentage(100);

        final Image mLeftLogo = HandlerUtils.getHeaderLogo(mContext);
        mPdfCell = new PdfPCell(mLeftLogo);
        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        mPdfCell.setBorder(PdfPCell.NO_BORDER);
        mPdfCell.setPadding(2f);
        mPdfTable.addCell(mPdfCell);

        final Font font = new Font(Font.FontFamily.TIMES_ROMAN, 14f, Font.BOLD);
        final Phrase phrase = new Phrase("Work Force Management", font);
        mPdfCell = new PdfPCell(phrase);
        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        mPdfCell.setBorder(PdfPCell.NO_BORDER);
        mPdfTable.addCell(mPdfCell);


        // The right logo is optional. If decoding fails or the bytes are not an image, the
        // exception is logged, image stays null and the blank cell below takes its place, so the
        // row still gets all three cells.
        Image image = null;
        String logoBase64 = mWorkOrder.getRLLogoBase64();
        try {
            if (null != logoBase64 && logoBase64.length() > 0) {
                byte[] logoBytes = Base64.decode(logoBase64, Base64.DEFAULT);

                if (null != logoBytes && logoBytes.length > 0) {
                    image = Image.getInstance(logoBytes);
                    // scaleToFit keeps the aspect ratio, so the logo fits within 120 by 40 points
                    // without being stretched.
                    image.scaleToFit(120f, 40f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A cell must be added in either case. A table row with fewer cells than its columns is
        // not rendered by iText, so without the blank cell the whole title row would be lost.
        if (image != null) {
            mPdfCell = new PdfPCell(image);
        } else {
            mPdfCell = new PdfPCell(new Phrase("   ", new Font(Font.FontFamily.TIMES_ROMAN, 14f, Font.BOLD)));
        }

        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        mPdfCell.setBorder(PdfPCell.NO_BORDER);
        mPdfCell.setPadding(2f);
        mPdfTable.addCell(mPdfCell);

        return mPdfTable;
    }

    /**
     * Returns a two-column table: a shaded title spanning both columns, nine fixed label and value
     * cells, up to five optional cells chosen by the show flags, and a padding cell when the count
     * is odd. It reads the font fields, so run() must create them first.
     */
    private PdfPTable getHeaderPortion() {
        mPdfTable = new PdfPTable(2);
        mPdfTable.setWidthPercentage(100);
        mPdfCell = new PdfPCell(new Phrase("Fiber End-User Completion Certificate", new Font(Font.FontFamily.TIMES_ROMAN, 14f, Font.BOLD)));
        mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        mPdfCell.setBorder(PdfPCell.TOP + PdfPCell.BOTTOM + PdfPCell.LEFT + PdfPCell.RIGHT);
        mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        mPdfCell.setColspan(2);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        // Starts at 8 although nine fixed cells are always added, so intTotalFields plus one is
        // the real number of data cells. Each optional cell adds one.
        int intTotalFields = 8;

        //Row1
        Paragraph orderNo = new Paragraph();
        orderNo.add(new Phrase("Order No: ", _TIMES_ROMAN_NORMAL_12));
        orderNo.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getName()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(orderNo);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        Paragraph endUserName = new Paragraph();
        endUserName.add(new Phrase("End User: ", _TIMES_ROMAN_NORMAL_12));
        endUserName.add(new Phrase(HandlerUtils.getEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(endUserName);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        //Row2
        Paragraph endUserTag = new Paragraph();
        endUserTag.add(new Phrase("End User Tag: ", _TIMES_ROMAN_NORMAL_12));
        endUserTag.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getEndusertagid()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(endUserTag);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        Paragraph endUserGsm = new Paragraph();
        endUserGsm.add(new Phrase("End User GSM: ", _TIMES_ROMAN_NORMAL_12));
        endUserGsm.add(new Phrase(HandlerUtils.getEndUserGsm(mWorkOrder.getEndusergsm(), mWorkOrder.getEndusergsm2()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(endUserGsm);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        //Row3
        Paragraph powerLevelAtFdh = new Paragraph();
        powerLevelAtFdh.add(new Phrase("Power Level At FDN: ", _TIMES_ROMAN_NORMAL_12));
        powerLevelAtFdh.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getPowerLevelAtFdh()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(powerLevelAtFdh);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        Paragraph rlNote = new Paragraph();
        rlNote.add(new Phrase("RLNote: ", _TIMES_ROMAN_NORMAL_12));
        rlNote.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getRlnotes()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(rlNote);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        //Row4
        Paragraph engineerName = new Paragraph();
        engineerName.add(new Phrase("Engineer Name: ", _TIMES_ROMAN_NORMAL_12));
        engineerName.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getEngineerName()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(engineerName);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        // The optional cells come after the engineer cell and before the date cells, so which ones
        // are shown changes the row in which each later cell lands.
        if (showOntMake) {

            Paragraph ontMake = new Paragraph();
            ontMake.add(new Phrase("ONT Make: ", _TIMES_ROMAN_NORMAL_12));
            ontMake.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getOntMake()), new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
            mPdfCell = new PdfPCell(ontMake);
            mPdfCell.setPadding(8f);
            intTotalFields += 1;
            mPdfTable.addCell(mPdfCell);
        }

        if (showOntSerial) {
            Paragraph ontSerialNo = new Paragraph();
            ontSerialNo.add(new Phrase("ONT Serial No: ", _TIMES_ROMAN_NORMAL_12));
            ontSerialNo.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getOntSerialno()), new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
            mPdfCell = new PdfPCell(ontSerialNo);
            mPdfCell.setPadding(8f);
            intTotalFields += 1;
            mPdfTable.addCell(mPdfCell);
        }

        if (showHandsetMake) {
            Paragraph handsetMake = new Paragraph();
            handsetMake.add(new Phrase("Handset Make: ", _TIMES_ROMAN_NORMAL_12));
            handsetMake.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getHandsetMake()), new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
            mPdfCell = new PdfPCell(handsetMake);
            mPdfCell.setPadding(8f);
            intTotalFields += 1;
            mPdfTable.addCell(mPdfCell);
        }

        if (showHandsetSerial) {
            Paragraph handsetSerialNo = new Paragraph();
            handsetSerialNo.add(new Phrase("Handset Serial No: ", _TIMES_ROMAN_NORMAL_12));
            handsetSerialNo.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getHandsetSerialno()), new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
            mPdfCell = new PdfPCell(handsetSerialNo);
            mPdfCell.setPadding(8f);
            intTotalFields += 1;
            mPdfTable.addCell(mPdfCell);
        }

        if (showFdn) {
            Paragraph fdn = new Paragraph();
            fdn.add(new Phrase("FDN: ", _TIMES_ROMAN_NORMAL_12));
            fdn.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getFdn()), new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
            mPdfCell = new PdfPCell(fdn);
            mPdfCell.setPadding(8f);
            intTotalFields += 1;
            mPdfTable.addCell(mPdfCell);
        }

        //Last Row
        Paragraph date = new Paragraph();
        date.add(new Phrase("Date: ", _TIMES_ROMAN_NORMAL_12));
        // This cell shows the scheduled date from the work order, while the cell after it shows
        // the date on which the PDF is generated.
        date.add(new Phrase(HandlerUtils.getFieldValue(mWorkOrder.getDateScheduled()), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(date);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        Paragraph installationDate = new Paragraph();
        installationDate.add(new Phrase("Date Of Installation: ", _TIMES_ROMAN_NORMAL_12));
        installationDate.add(new Phrase(AppUtils.getCurrentDate("dd/MM/yyyy"), _TIMES_ROMAN_BOLD_12));
        mPdfCell = new PdfPCell(installationDate);
        mPdfCell.setPadding(8f);
        mPdfTable.addCell(mPdfCell);

        // pad the last row so the two-column table is complete
        if ((intTotalFields + 1) % 2 == 1) {
            // Worked example: with no optional fields, nine cells give intTotalFields 8, and 8 + 1
            // = 9 is odd, so one empty cell makes five full rows. With one optional field, ten
            // cells give intTotalFields 9, and 10 is even, so no padding is added.
            PdfPCell pCell = new PdfPCell(new Paragraph());
            mPdfTable.addCell(pCell);
        }

        return mPdfTable;
    }

    /**
     * Adds the evidence photos, one per page, then the SIGNOFF heading and the end-user signature
     * table. It relies on pdfContentByte and the fonts set in run().
     */
    private void addEvidenceAndSignaturePhotos(Document mDocument) throws DocumentException, IOException {
        // Evidence photos are the rows for this work order and page that are not signatures and
        // whose image name is not "pdf". The certificate row deleted in run() would otherwise
        // match this query.
        final List<WoFile> imageList = mDaoSession.getWoFileDao().queryBuilder().
                where(WoFileDao.Properties.WorkOrderID.eq(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID())),
                        WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO),
                        WoFileDao.Properties.ImageName.notEq("pdf"),
                        WoFileDao.Properties.IsSign.eq(false)).list();

        // Signatures are the rows on this page that are flagged as signatures and named "End User
        // Signature". Each match becomes one table row.
        final List<WoFile> endUserSignatures = mDaoSession.getWoFileDao().queryBuilder().
                where(WoFileDao.Properties.WorkOrderID.eq(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID())),
                        WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO),
                        WoFileDao.Properties.IsSign.eq(true),
                        WoFileDao.Properties.ImageName.eq("End User Signature")).list();


        final Font progressPageTitle = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.UNDERLINE);
        final Paragraph title = new Paragraph(new Phrase("Evidence Photos", progressPageTitle));
        mDocument.add(title);

        // Marks the first photo. It shares the first page with the title and header tables, so it
        // gets the smaller 300 by 450 bound; later photos start on empty pages and may grow to 450
        // by 650.
        int iCount = 1;
        for (WoFile woFile : null == imageList ? new ArrayList<WoFile>() : imageList) {
            Image image = Image.getInstance(woFile.getWoImage());
            if (iCount == 1) {
                image.scaleToFit(300f, 450f);
                iCount = 0;
            } else {
                image.scaleToFit(450f, 650f);
            }
            image.setAlignment(Element.ALIGN_MIDDLE);
            image.setBorder(Image.TOP);
            Paragraph parImagename = new Paragraph(new Phrase(woFile.getImageName(), _TIMES_ROMAN_NORMAL_12));
            mDocument.add(parImagename);

            // The caption printed on the photo is built from the stored timestamp and coordinates,
            // the same values run() writes when it stores a file row.
            final Image watermarkedImage = HandlerUtils.getWatermarkedImage(pdfContentByte, image,
                    HandlerUtils.getEvidenceCaption(woFile.getCreationTimeStamp(), woFile.getSiteXCoordinate(),
                            woFile.getSiteYCoordinate()), _TIMES_ROMAN_NORMAL_12);
            mDocument.add(watermarkedImage);

            // Each photo ends its page, so the SIGNOFF section starts on a fresh page when there
            // is at least one photo. With none it follows the header on the first page.
            mDocument.newPage();
        }

        final Paragraph reportTitle = new Paragraph(new Phrase("SIGNOFF\n\n", _TIMES_ROMAN_BOLD_12));
        mDocument.add(reportTitle);

        //------ Signature
        mPdfTable = new PdfPTable(new float[]{3f, 4f, 3f});
        // Relative widths 3:4:3 give the label, the uppercase end-user name and the signature
        // image; each row holds exactly those three cells.
        mPdfTable.setWidthPercentage(100);


        // Stays true only when the query returns no rows, which selects the placeholder row below.
        boolean mEmptySignList = true;
        for (WoFile woFileItem : null == endUserSignatures ? new ArrayList<WoFile>() : endUserSignatures) {
            mEmptySignList = false;

            mPdfCell = new PdfPCell(new Paragraph("End User Name And Signature", _TIMES_ROMAN_NORMAL_11));
            mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            mPdfCell.setPadding(6f);
            mPdfCell.setMinimumHeight(40f);
            mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            mPdfCell.setBorder(PdfPCell.TOP + PdfPCell.BOTTOM + PdfPCell.LEFT + PdfPCell.RIGHT);
            mPdfTable.addCell(mPdfCell);

            final String endUserName = HandlerUtils.getEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname()).toUpperCase();
            mPdfCell = new PdfPCell(new Paragraph(endUserName, _TIMES_ROMAN_NORMAL_11));
            mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            mPdfCell.setPadding(6f);
            mPdfCell.setBorder(PdfPCell.TOP + PdfPCell.BOTTOM + PdfPCell.LEFT + PdfPCell.RIGHT);
            mPdfTable.addCell(mPdfCell);

            Image imageSign = Image.getInstance(woFileItem.getWoImage());
            imageSign.scaleToFit(150, 150);
            imageSign.setAlignment(Image.LEFT);
            imageSign.setBorder(Image.TOP);
            // scaleToFit resets the scale before fitting, so this later bound decides the final
            // size: at most 150 points wide and 35 high.
            imageSign.scaleToFit(150, 35);

            // With fit set to false the cell keeps the image at its scaled size instead of
            // stretching it to the cell width.
            mPdfCell = new PdfPCell(imageSign, false);
            mPdfCell.setPadding(6f);
            mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            mPdfCell.setBorder(PdfPCell.TOP + PdfPCell.BOTTOM + PdfPCell.LEFT + PdfPCell.RIGHT);
            mPdfTable.addCell(mPdfCell);
        }

        //-- signature list is empty then end user signature not provided
        if (mEmptySignList) {
            // Without a stored signature the same label and name cells are written with an empty
            // third cell. The row stays complete, so it is rendered and leaves space to sign by
            // hand.
            mPdfCell = new PdfPCell(new Paragraph("End User Name And Signature", _TIMES_ROMAN_NORMAL_11));
            mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            mPdfCell.setPadding(6f);
            mPdfCell.setMinimumHeight(40f);
            mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            mPdfCell.setBorder(PdfPCell.TOP + PdfPCell.BOTTOM + PdfPCell.LEFT + PdfPCell.RIGHT);
            mPdfTable.addCell(mPdfCell);

            final String endUserName = HandlerUtils.getEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname()).toUpperCase();
            mPdfCell = new PdfPCell(new Paragraph(endUserName, _TIMES_ROMAN_NORMAL_11));
            mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            mPdfCell.setPadding(6f);
            mPdfCell.setBorder(PdfPCell.TOP + PdfPCell.BOTTOM + PdfPCell.LEFT + PdfPCell.RIGHT);
            mPdfTable.addCell(mPdfCell);

            mPdfCell = new PdfPCell(new Paragraph("", _TIMES_ROMAN_NORMAL_11));
            mPdfCell.setPadding(6f);
            mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            mPdfCell.setBorder(PdfPCell.TOP + PdfPCell.BOTTOM + PdfPCell.LEFT + PdfPCell.RIGHT);
            mPdfTable.addCell(mPdfCell);
        }

        // The table is added last, after the signature rows or the placeholder row are complete.
        mDocument.add(mPdfTable);
    }
}
