/*
 * Builds a QHSE checklist PDF for one work order on a background thread and stores it in the local
 * database as a WoFile record. The constructor shows a progress dialog that cannot be dismissed by
 * the user, then starts ThreadProcess. That thread deletes any earlier record for the same order,
 * name and page, then lays out the title, header, activity, comments and signature tables with
 * iText. It reads the finished file back as bytes and inserts a new record that carries the chosen
 * coordinates. The outcome returns through this Handler: message 0 hands the new record to the
 * listener, and message 1 shows ErrorString in a toast. The table builders share the mPdfTable,
 * mPdfCell, columnWidths and font fields, so they must run after run() has created the fonts.
 */
package app.oman.workforcemanagement.presentation.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.presentation.model.CLFSelectionModel;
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

/**
 * Extends Handler so the worker thread can post its result back to the thread that created this
 * object. The no-argument Handler constructor binds to that thread's Looper, so construction needs
 * a Looper thread such as the UI thread, which the ProgressDialog also requires.
 */
public class Pdf_Converter_CLF extends Handler {
    /**
     * Default Const
     */
    private static final String TAG = "Pdf_Converter_CLF";
    /**
     * Page identifier used three times: in the delete of earlier records, in the signature query,
     * and on the new record. Those three steps therefore all address the same form page of the
     * work order.
     */
    private static final Integer VAL_PAGE_NO = AppConstance.WO_CHECK_LIST_FORM_PAGE_ID;
    /**
     * Record name of the generated PDF. The delete in run() matches on this exact value, so
     * records stored under any other name are not replaced.
     */
    private static final String VAL_IMAGE_NAME = "Wo_Check_List_Form_Screen";
    /**
     * Member Variables
     */
    private final Context mContext;
    /**
     * Used on the worker thread for the delete, the signature query and the insert, and never on
     * the UI thread.
     */
    private final DaoSession mDaoSession;
    private final WorkOrder mWorkOrder;
    /**
     * Read only for the current device coordinates, which take precedence over the work order's
     * own coordinates.
     */
    private final AppPrefManager mAppPreference;
    /**
     * Passed unchanged to the listener on success. It is not the outcome of the PDF build; a
     * failed build goes to message 1 and never reaches the listener.
     */
    private final boolean isSuccess;
    private final ScreenToPdfListener mListener;
    private final WoGroup woGroup;
    /**
     * Checklist rows in display order. Each entry becomes one numbered row of the activity table,
     * and an empty list yields only the column headings.
     */
    private final List<CLFSelectionModel> mSelList;
    private final ProgressDialog mProgressDialog;
    /**
     * Created in run() right after the document opens and before any builder runs. They are null
     * until then, and every builder except getTitle reads them.
     */
    private Font _TIMES_ROMAN_NORMAL_12, _TIMES_ROMAN_BOLD_12, _TIMES_ROMAN_NORMAL_11, _TIMES_ROMAN_BOLD_11;
    private String mComments;
    /**
     * Set by the worker thread just before it sends message 1, and shown by handleMessage. If the
     * work order is null it keeps its initial empty value, so that toast has no text.
     */
    private String ErrorString = "";
    /**
     * Relative column weights, reassigned by each builder that needs them just before it creates
     * its table.
     */
    private float[] columnWidths;
    /**
     * Scratch cell reused by every builder. Each cell is added to the table before the field is
     * overwritten, so each reassignment starts a fresh cell.
     */
    private PdfPCell mPdfCell;
    /**
     * Scratch table reassigned at the start of each builder. Earlier returned tables keep their
     * own object, because the builder only replaces the field reference.
     */
    private PdfPTable mPdfTable;

    /**
     * Generation starts as soon as the object is built; there is no separate start call. The
     * dialog is shown before the thread starts, so it is already visible when any result message
     * arrives to dismiss it.
     */
    public Pdf_Converter_CLF(Context mContext,
                             DaoSession mDaoSession,
                             AppPrefManager mAppPreference,
                             WorkOrder mWorkOrder,
                             boolean isSuccess,
                             ScreenToPdfListener mListener,
                             WoGroup woGroup, List<CLFSelectionModel> mSelList,
                             String mComments) {
        // Assign class members
        this.mContext = mContext;
        // Held for getCommentsTable, which places the text in the single comments cell.
        this.mComments = mComments;
        this.mDaoSession = mDaoSession;
        this.mWorkOrder = mWorkOrder;
        this.mAppPreference = mAppPreference;
        this.isSuccess = isSuccess;
        this.mListener = mListener;
        this.woGroup = woGroup;
        this.mSelList = mSelList;

        // Create ProgressDialog
        this.mProgressDialog = new ProgressDialog(mContext);
        // Both cancel paths are disabled, so the dialog stays up until handleMessage dismisses it
        // on either outcome.
        this.mProgressDialog.setCancelable(false);
        this.mProgressDialog.setCanceledOnTouchOutside(false);
        this.mProgressDialog.setMessage("Preparing QHSE Checklist Form Details. Please Wait...");
        this.mProgressDialog.show();

        // Start Thread to Generate the PDF
        new ThreadProcess().start();
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Every message closes the dialog, whether it reports success or failure.
        mProgressDialog.dismiss();
        switch (message.what) {
            case 0:
                // The type check skips the callback when obj is null or not a WoFile. Only the
                // message from run() sets obj, and it always holds the newly inserted record.
                if (mListener != null && message.obj instanceof WoFile)
                    mListener.onPdfGenerated(isSuccess, woGroup, (WoFile) message.obj);
                break;
            case 1:
                // The toast shows whatever the failing catch block stored, which is the
                // exception's localized message.
                Toast.makeText(mContext, ErrorString, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * To Set the Title Header
     *
     * @return : PdfPTable
     * @throws IOException           : Exception
     * @throws BadElementException   : Exception
     */
    private PdfPTable getTitle() throws IOException, BadElementException {
        // Initialize
        this.mPdfTable = new PdfPTable(new float[]{35f, 65f});
        // Weights 35 and 65 split the full page width into 35% for the logo and 65% for the
        // heading.
        this.mPdfTable.setWidthPercentage(100);

        // Add Logo and Title to the Document
        Image image = HandlerUtils.getHeaderLogo(mContext);
        // The image goes into the cell constructor, so the cell sizes the logo to fit its column
        // width.
        this.mPdfCell = new PdfPCell(image);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        this.mPdfCell.setBorder(PdfPCell.NO_BORDER);
        this.mPdfCell.setPadding(2);
        this.mPdfTable.addCell(this.mPdfCell);

        // Builds its own font instead of using the shared font fields, so this table does not
        // depend on the fonts created in run().
        Phrase mPhrase = new Phrase("Work Force Management", new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD));
        this.mPdfCell = new PdfPCell(mPhrase);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        this.mPdfCell.setBorder(PdfPCell.NO_BORDER);
        this.mPdfTable.addCell(this.mPdfCell);

        return this.mPdfTable;
    }

    /**
     * To Set the Header Table
     *
     * @return : PdfPTable
     */
    private PdfPTable getHeaderTable() {
        // Initialize
        this.mPdfTable = new PdfPTable(2);
        // Two equal columns. The title spans both, and the five labelled fields fill the rows
        // below it two at a time.
        this.mPdfTable.setWidthPercentage(100);

        // Add Title to the Document
        Phrase mPhrase = new Phrase("QHSE Checklist Form For Customer Premises Connection", new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD));
        this.mPdfCell = new PdfPCell(mPhrase);
        this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Spanning both columns makes the title a full row of its own, so the field cells that
        // follow start on a new row.
        this.mPdfCell.setColspan(2);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        Paragraph mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Workorder Ref: ", this._TIMES_ROMAN_NORMAL_12));
        // Each field cell pairs a normal-weight label with a bold value in one Paragraph, all
        // inside a single cell.
        mParagraph.add(new Phrase(HandlerUtils.getFieldValue(this.mWorkOrder.getName()), this._TIMES_ROMAN_BOLD_12));
        this.mPdfCell = new PdfPCell(mParagraph);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Tag No: ", this._TIMES_ROMAN_NORMAL_12));
        mParagraph.add(new Phrase(HandlerUtils.getFieldValue(this.mWorkOrder.getEndusertagid()), this._TIMES_ROMAN_BOLD_12));
        this.mPdfCell = new PdfPCell(mParagraph);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Operator: ", this._TIMES_ROMAN_NORMAL_12));
        mParagraph.add(new Phrase(HandlerUtils.getFieldValue(this.mWorkOrder.getRl()), this._TIMES_ROMAN_BOLD_12));
        this.mPdfCell = new PdfPCell(mParagraph);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Date: ", this._TIMES_ROMAN_NORMAL_12));
        mParagraph.add(new Phrase(HandlerUtils.getFieldValue(this.mWorkOrder.getDateScheduled()), this._TIMES_ROMAN_BOLD_12));
        this.mPdfCell = new PdfPCell(mParagraph);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        mParagraph = new Paragraph();
        mParagraph.add(new Phrase("Date Of Installation: ", this._TIMES_ROMAN_NORMAL_12));
        // Uses the device's current date at generation time, in day/month/year form, not a date
        // stored on the work order.
        mParagraph.add(new Phrase(AppUtils.getCurrentDate("dd/MM/yyyy"), this._TIMES_ROMAN_BOLD_12));
        this.mPdfCell = new PdfPCell(mParagraph);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        // Five field cells leave the third row one cell short; this empty cell completes it,
        // because iText does not draw an incomplete final row by default.
        this.mPdfCell = new PdfPCell(new Paragraph());
        this.mPdfTable.addCell(this.mPdfCell);

        return this.mPdfTable;
    }

    /**
     * To Set the Activity Table
     *
     * @return : PdfPTable
     * @throws IOException       : Exception
     * @throws DocumentException : Exception
     */
    private PdfPTable getActivityTable() throws IOException, DocumentException {
        // Get Custom Font for Arabic
        BaseFont bf = BaseFont.createFont("assets/fonts/KacstOffice.ttf", BaseFont.IDENTITY_H, true);
        Font font = new Font(bf, 13);

        // Initialize
        columnWidths = new float[]{1, 5, 5, 1.8f};
        this.mPdfTable = new PdfPTable(columnWidths);
        this.mPdfTable.setWidthPercentage(100);
        // The first row, the four headings below, is repeated at the top of every page the table
        // spans.
        this.mPdfTable.setHeaderRows(1);
        this.mPdfTable.setPaddingTop(0);

        this.mPdfCell = new PdfPCell(new Phrase("No.", this._TIMES_ROMAN_BOLD_11));
        this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        this.mPdfCell = new PdfPCell(new Phrase("Activity Description", this._TIMES_ROMAN_BOLD_11));
        this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.BOTTOM | PdfPCell.TOP);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        this.mPdfCell = new PdfPCell(new Phrase("Activity Description (Arabic)", this._TIMES_ROMAN_BOLD_11));
        this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.BOTTOM | PdfPCell.TOP);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        this.mPdfCell = new PdfPCell(new Phrase("Acceptable\n(Y or N)", this._TIMES_ROMAN_BOLD_11));
        this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.BOTTOM | PdfPCell.TOP);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        this.mPdfCell.setPadding(8);
        this.mPdfTable.addCell(this.mPdfCell);

        // Numbers rows from 1 in list order. For example, three items produce rows 1, 2 and 3
        // whatever their content.
        int noCnt = 1;
        // A null list throws here; the general Exception catch in run() turns that into message 1.
        for (CLFSelectionModel item : mSelList) {
            // Row1 Col1
            this.mPdfCell = new PdfPCell(new Paragraph(String.valueOf(noCnt++), this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setPadding(5f);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.BOTTOM | PdfPCell.TOP);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row1 Col2
            Phrase mPhrase = new Phrase(item.getNameEnglish(), this._TIMES_ROMAN_NORMAL_11);
            Paragraph mParagraph = new Paragraph(mPhrase);
            this.mPdfCell = new PdfPCell(mParagraph);
            this.mPdfCell.setPaddingBottom(4f);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.BOTTOM | PdfPCell.TOP);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row1 Col3
            this.mPdfCell = new PdfPCell(new Paragraph(item.getNameArabic(), font));
            this.mPdfCell.setPadding(5f);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // Right-to-left run direction is what makes iText shape and order Arabic text in a
            // cell; without it the letters would print unjoined and left-to-right.
            this.mPdfCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.BOTTOM | PdfPCell.TOP);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row1 Col4
            this.mPdfCell = new PdfPCell(new Paragraph(item.isSelected() ? "Y" : "N", item.isSelected() ? this._TIMES_ROMAN_BOLD_11 : this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(4f);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.BOTTOM | PdfPCell.TOP);
            this.mPdfTable.addCell(this.mPdfCell);
        }

        return this.mPdfTable;
    }

    /**
     * To Set the Comments Table
     *
     * @return : PdfPTable
     */
    private PdfPTable getCommentsTable() {
        // Initialize
        this.mPdfTable = new PdfPTable(1);
        // A single full-width column holding one free-text cell.
        this.mPdfTable.setWidthPercentage(100);

        // Row1 Col1
        this.mPdfCell = new PdfPCell(new Paragraph(HandlerUtils.getFieldValue(mComments)));
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setPadding(6);
        // The minimum height keeps a visible 40-point box even when the comments are empty.
        this.mPdfCell.setMinimumHeight(40);
        this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
        this.mPdfTable.addCell(this.mPdfCell);

        return this.mPdfTable;
    }

    /**
     * To Set Signature Table
     *
     * @return : PdfPTable
     * @throws IOException         : Exception
     * @throws BadElementException : Exception
     */
    private PdfPTable getSignatureTable() throws IOException, BadElementException {
        // Query WorkOrder Signature
        List<WoFile> mWoFiles = mDaoSession.getWoFileDao().queryBuilder().
                where(WoFileDao.Properties.WorkOrderID.eq(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID())),
                        WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO),
                        WoFileDao.Properties.IsSign.eq(true)).
                orderAsc(WoFileDao.Properties.ImageName).
                list();

        // Assign Empty List if NULL
        if (mWoFiles == null)
            mWoFiles = new ArrayList<>();

        // Initialize
        columnWidths = new float[]{3, 4, 3};
        this.mPdfTable = new PdfPTable(columnWidths);
        this.mPdfTable.setWidthPercentage(100);

        // Variable Declaration
        boolean isContractor, isEngineer, isCustomer, isManager;
        String mName, mPosition, mImageName;
        // Each flag records whether a signature row was already written for that role, so the
        // placeholder rows below add only the roles that are missing.
        isEngineer = isCustomer = isContractor = isManager = false;

        // Add WorkOrder Signature to the Document
        for (WoFile item : mWoFiles) {
            // Get Variable Value
            mPosition = "";
            mImageName = item.getImageName();
            if (mImageName == null) mImageName = "";

            // Set Value to Variables
            switch (mImageName) {
                case "Contractor Signature":
                    isContractor = true;
                    mPosition = "Contractor Name and Signature";
                    mName = HandlerUtils.getFieldValue(mWorkOrder.getSubcontractor());
                    break;
                case "Customer Signature":
                    isCustomer = true;
                    mPosition = "Customer Name and Signature";
                    mName = HandlerUtils.getEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname());
                    break;
                case "Engineer Signature":
                    isEngineer = true;
                    mPosition = "SS Engineer Name and Signature";
                    mName = HandlerUtils.getFieldValue(mWorkOrder.getEngineerName());
                    break;
                case "Manager Signature":
                    isManager = true;
                    mPosition = "Oman Broadband Engineer Name and Signature";
                    mName = HandlerUtils.getFieldValue(mWorkOrder.getManagerName());
                    break;
                default:
                    // An unrecognised name leaves the role cell empty and shows the record's own
                    // name in the name column.
                    mName = item.getImageName();
                    break;
            }

            // Row1 Col1
            this.mPdfCell = new PdfPCell(new Paragraph(mPosition, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setMinimumHeight(40);
            this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row1 Col2
            this.mPdfCell = new PdfPCell(new Paragraph(mName, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row1 Col3
            Image mImage = Image.getInstance(item.getWoImage());
            // Scales proportionally to fit within 150 by 35 points. For example, a 600 by 200
            // image takes the smaller factor, 35/200 = 0.175, and becomes 105 by 35.
            mImage.scaleToFit(150, 35);
            // Passing false keeps the image at its scaled size instead of stretching it to the
            // cell width.
            this.mPdfCell = new PdfPCell(mImage, false);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);
        }

        // Add Contractor Details if not Found in Previous Signature
        if (!isContractor) {
            // Variable Declaration
            mPosition = "Contractor Name and Signature";
            // Takes the same name source as the matching switch case, so a role reads the same
            // whether or not it has a stored signature.
            mName = HandlerUtils.getFieldValue(mWorkOrder.getSubcontractor());

            // Row2 Col1
            this.mPdfCell = new PdfPCell(new Paragraph(mPosition, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setMinimumHeight(40);
            this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row2 Col2
            this.mPdfCell = new PdfPCell(new Paragraph(mName, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row2 Col3
            this.mPdfCell = new PdfPCell(new Paragraph("", this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);
        }

        // Add Customer Details if not Found in Previous Signature
        if (!isCustomer) {
            // Variable Declaration
            mPosition = "Customer Name and Signature";
            mName = HandlerUtils.getEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname());

            // Row3 Col1
            this.mPdfCell = new PdfPCell(new Paragraph(mPosition, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setMinimumHeight(40);
            this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row3 Col2
            this.mPdfCell = new PdfPCell(new Paragraph(mName, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row3 Col3
            this.mPdfCell = new PdfPCell(new Paragraph("", this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);
        }

        // Add Manager Details if not Found in Previous Signature
        if (!isManager) {
            // Variable Declaration
            mPosition = "Oman Broadband Engineer Name and Signature";
            mName = HandlerUtils.getFieldValue(mWorkOrder.getManagerName());

            // Row4 Col1
            this.mPdfCell = new PdfPCell(new Paragraph(mPosition, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setMinimumHeight(40);
            this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row4 Col2
            this.mPdfCell = new PdfPCell(new Paragraph(mName, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row4 Col3
            this.mPdfCell = new PdfPCell(new Paragraph("", this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);
        }

        // Add Engineer Details if not Found in Previous Signature
        if (!isEngineer) {
            // Variable Declaration
            mPosition = "SS Engineer Name and Signature";
            mName = HandlerUtils.getFieldValue(mWorkOrder.getEngineerName());

            // Row5 Col1
            this.mPdfCell = new PdfPCell(new Paragraph(mPosition, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setMinimumHeight(40);
            this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row5 Col2
            this.mPdfCell = new PdfPCell(new Paragraph(mName, this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);

            // Row5 Col3
            this.mPdfCell = new PdfPCell(new Paragraph("", this._TIMES_ROMAN_NORMAL_11));
            this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            this.mPdfCell.setPadding(6);
            this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
            this.mPdfTable.addCell(this.mPdfCell);
        }

        // Add Last Row
        mPosition = "QHSE Team approved per above information";

        // Last Row Col1
        this.mPdfCell = new PdfPCell(new Paragraph(mPosition, this._TIMES_ROMAN_NORMAL_11));
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setPadding(6);
        this.mPdfCell.setMinimumHeight(40);
        this.mPdfCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
        this.mPdfTable.addCell(this.mPdfCell);

        // Last Row Col2
        this.mPdfCell = new PdfPCell(new Paragraph("", this._TIMES_ROMAN_NORMAL_11));
        this.mPdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        this.mPdfCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        this.mPdfCell.setPadding(6);
        // Spanning columns 2 and 3 leaves one wide blank area and completes the final row with two
        // cells instead of three.
        this.mPdfCell.setColspan(2);
        this.mPdfCell.setBorder(PdfPCell.BOX | PdfPCell.TOP | PdfPCell.BOTTOM);
        this.mPdfTable.addCell(this.mPdfCell);

        return this.mPdfTable;
    }

    /**
     * Thread for Generating the PDF and Storing it in the Local DB
     */
    private class ThreadProcess extends Thread {
        /**
         * To Run the Thread
         */
        @Override
        public void run() {
            // Runs entirely off the UI thread. Every exit path sends exactly one message, so the
            // dialog is always dismissed.
            super.run();
            // Without a work order there is no ID to query or name the file by, so the thread
            // reports failure before touching the database.
            if (mWorkOrder == null) {
                sendEmptyMessage(1);
                return;
            }

            // Remove DB Entry if Available previously
            List<WoFile> mWoFiles = mDaoSession.getWoFileDao().queryBuilder().
                    where(WoFileDao.Properties.WorkOrderID.eq(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID())),
                            WoFileDao.Properties.ImageName.eq(VAL_IMAGE_NAME),
                            WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO)).
                    list();
            if (mWoFiles == null)
                mWoFiles = new ArrayList<>();

            for (WoFile item : mWoFiles) {
                mDaoSession.delete(item);
            }

            // Create PDF Document
            FileOutputStream pdfStream = null;
            try {
                // Create File and Directory for Storing in Local DB
                File mPdfFile = HandlerUtils.createPdfDirAndFile(TAG, HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID()), VAL_PAGE_NO, VAL_IMAGE_NAME);

                // Create Document
                Document mDocument = new Document();
                pdfStream = new FileOutputStream(mPdfFile);
                // The writer must be attached before open(); content added earlier would not be
                // written to the stream.
                PdfWriter.getInstance(mDocument, pdfStream);
                mDocument.open();

                // Set Font For the Document
                _TIMES_ROMAN_NORMAL_12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
                _TIMES_ROMAN_BOLD_12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
                _TIMES_ROMAN_NORMAL_11 = new Font(Font.FontFamily.TIMES_ROMAN, 11, Font.NORMAL);
                _TIMES_ROMAN_BOLD_11 = new Font(Font.FontFamily.TIMES_ROMAN, 11, Font.BOLD);

                // Add Content to the Document
                mDocument.add(getTitle());
                mDocument.add(getHeaderTable());
                mDocument.add(getActivityTable());
                // The leading and trailing line breaks add vertical space around the section
                // heading.
                mDocument.add(new Paragraph(new Phrase("\nAny other comments\n\n", _TIMES_ROMAN_BOLD_12)));
                mDocument.add(getCommentsTable());
                mDocument.add(new Paragraph(new Phrase("\nSIGNOFF\n\n", _TIMES_ROMAN_BOLD_12)));
                mDocument.add(getSignatureTable());

                // Close Document
                mDocument.close();

                // Convert PDF File to Byte Array for Storing in Local DB
                byte[] mPdfData = HandlerUtils.fileToByteArray(mPdfFile);
                String mLat, mLng;

                // Check Location is Received by Device Else Use WorkOrder Location
                if (mAppPreference.getCurrentXLoc().equals("0.0")) {
                    if (mWorkOrder.getXcoordinate() != null && !mWorkOrder.getXcoordinate().equalsIgnoreCase("null"))
                        mLat = mWorkOrder.getXcoordinate();
                    else
                        mLat = "0.0";
                } else
                    mLat = mAppPreference.getCurrentXLoc();

                // Same rule as for the X value, applied separately, so one axis may come from the
                // device and the other from the work order.
                if (mAppPreference.getCurrentYLoc().equals("0.0")) {
                    if (mWorkOrder.getYcoordinate() != null && !mWorkOrder.getYcoordinate().equalsIgnoreCase("null"))
                        mLng = mWorkOrder.getYcoordinate();
                    else
                        mLng = "0.0";
                } else
                    mLng = mAppPreference.getCurrentYLoc();

                // Create WoFile Object
                WoFile mWoFile = new WoFile();
                // Marked as not a signature, so the signature query in getSignatureTable never
                // picks up this PDF record.
                mWoFile.setIsSign(false);
                // An empty coordinate, for example an empty string stored on the work order, is
                // replaced by "0.0" before saving.
                mWoFile.setSiteXCoordinate(mLat.equals("") ? "0.0" : mLat);
                mWoFile.setSiteYCoordinate(mLng.equals("") ? "0.0" : mLng);
                mWoFile.setWorkOrderID(HandlerUtils.getFieldValue(mWorkOrder.getWorkOrderID()));
                mWoFile.setWoImage(mPdfData);
                mWoFile.setImageName(VAL_IMAGE_NAME);
                mWoFile.setPageNo(VAL_PAGE_NO);
                mWoFile.setFileFormat("pdf");
                mWoFile.setCreationTimeStamp(AppUtils.getLocationDateTime());
                // Stores the byte count as text; for example, a 48213-byte PDF stores "48213".
                mWoFile.setSize(String.valueOf(mPdfData.length));

                // Insert Object To DB
                mDaoSession.insert(mWoFile);

                // Send Message to the Handler
                Message mMessage = new Message();
                mMessage.obj = mWoFile;
                mMessage.what = 0;
                // The record travels as obj, which handleMessage checks before calling the
                // listener.
                sendMessage(mMessage);
            } catch (DocumentException ex) {
                ErrorString = ex.getLocalizedMessage();
                sendEmptyMessage(1);
                ex.printStackTrace();
            } catch (FileNotFoundException e) {
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            } catch (MalformedURLException ex) {
                ErrorString = ex.getLocalizedMessage();
                sendEmptyMessage(1);
                ex.printStackTrace();
            } catch (IOException e) {
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            } catch (Exception e) {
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
}
