/*
 * Draws a header (logo plus title) and a footer reading "Page N of M" on each page of a PDF
 * through iText's page events. The total M is unknown while pages are being written.
 * onOpenDocument therefore creates a small template placeholder, every footer places that same
 * placeholder, and onCloseDocument writes the final number into it, so all pages show the same
 * total. The event must be registered on the writer before the document opens, because addFooter
 * uses the image created in onOpenDocument.
 */
package app.oman.workforcemanagement.presentation.handlers;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.net.MalformedURLException;

//header and Footer for PDF
class HeaderFooterPageEvent extends PdfPageEventHelper {
    /**
     * One 30 by 16 point template shared by every footer; it is written to only in
     * onCloseDocument.
     */
    private PdfTemplate t;
    private Image total;
    private Context mContext;

    HeaderFooterPageEvent(Context context) {
        mContext = context;
    }

    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        t = writer.getDirectContent().createTemplate(30, 16);
        try {
            // The artifact role marks the placeholder as page decoration rather than content.
            total = Image.getInstance(t);
            total.setRole(PdfName.ARTIFACT);
        } catch (DocumentException de) {
            throw new ExceptionConverter(de);
        }
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        addHeader(writer);
        addFooter(writer);
    }

    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        int totalLength = String.valueOf(writer.getPageNumber()).length();
        // About 5 points per digit: 12 pages gives 2 digits and an x of 10, and the number is
        // right-aligned there at y 6 inside the 30-point-wide template.
        int totalWidth = totalLength * 5;
        ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                new Phrase(String.valueOf(writer.getPageNumber()),
                        new Font(Font.FontFamily.HELVETICA, 8)), totalWidth, 6, 0);
    }

    private void addHeader(PdfWriter writer) {
        // The logo is reloaded through getHeaderLogo on every page, because this runs from each
        // onEndPage.
        PdfPTable header = new PdfPTable(2);
        try {
            // set defaults
            header.setWidths(new int[]{2, 24});
            // Widths 2:24 over 527 points give a logo column of about 40.5 and a title column of
            // about 486.5. The table's top-left corner is written at (34, 803), which fits a
            // 595-point-wide page with 34-point margins.
            header.setTotalWidth(527);
            header.setLockedWidth(true);
            header.getDefaultCell().setFixedHeight(40);
            header.getDefaultCell().setBorder(Rectangle.BOTTOM);
            header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
            // add image
            header.addCell(HandlerUtils.getHeaderLogo(mContext));
            //Start Adding Heading
            PdfPCell cell = new PdfPCell();
            cell.setPaddingBottom(15);
            cell.setPaddingLeft(10);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.addElement(new Phrase("Work Force Management", new Font(Font.FontFamily.HELVETICA, 12)));
            header.addCell(cell);
            //END of Heading Adding
            // write content
            header.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());
        } catch (DocumentException de) {
            throw new ExceptionConverter(de);
        } catch (MalformedURLException e) {
            throw new ExceptionConverter(e);
        } catch (IOException e) {
            throw new ExceptionConverter(e);
        }
    }

    private void addFooter(PdfWriter writer) {
        // Widths 24:2:1 over 527 points give about 468.4, 39 and 19.5 points: an empty spacer, the
        // "Page N of" text and the total placeholder.
        PdfPTable footer = new PdfPTable(3);
        try {
            // set defaults
            footer.setWidths(new int[]{24, 2, 1});
            footer.setTotalWidth(527);
            footer.setLockedWidth(true);
            footer.getDefaultCell().setFixedHeight(40);
            footer.getDefaultCell().setBorder(Rectangle.TOP);
            footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

            // add empty left cell
            footer.addCell(new Phrase("", new Font(Font.FontFamily.HELVETICA, 12,
                    Font.BOLD)));

            // add current page count
            footer.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The right alignment set just before applies only to default cells added after it, so
            // the empty first cell is unaffected.
            footer.addCell(new Phrase(String.format("Page %d of", writer.getPageNumber()),
                    new Font(Font.FontFamily.HELVETICA, 8)));

            // add placeholder for total page count
            PdfPCell totalPageCount = new PdfPCell(total);
            // A PdfPCell built directly does not take the default cell's settings, so the top
            // border and colour are repeated here.
            totalPageCount.setBorder(Rectangle.TOP);
            totalPageCount.setBorderColor(BaseColor.LIGHT_GRAY);
            footer.addCell(totalPageCount);

            // write page
            PdfContentByte canvas = writer.getDirectContent();
            // Wrapping the footer in an artifact sequence keeps it out of the tagged content.
            canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
            // y 50 is the footer table's top edge.
            footer.writeSelectedRows(0, -1, 34, 50, canvas);
            canvas.endMarkedContentSequence();

        } catch (DocumentException de) {
            throw new ExceptionConverter(de);
        }
    }
}
