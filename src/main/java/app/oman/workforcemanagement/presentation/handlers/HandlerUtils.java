/*
 * Static helpers for building PDFs. They create the output file in the "WorkForce" folder and read
 * a file back into bytes. They format an end user's name, phone numbers and evidence captions,
 * treating the literal text "null" as missing. They also overlay a text watermark on an iText
 * image and load the header logo that HeaderFooterPageEvent draws on every page.
 */
package app.oman.workforcemanagement.presentation.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.utils.AppLog;
import app.oman.workforcemanagement.utils.AppUtils;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

class HandlerUtils {
    /**
     * The file is named woID_pageNo_yyyyMMdd_HHmmss.pdf, for example "123_2_<timestamp>.pdf".
     * The timestamp is to the second, so two calls in the same second with the same ID and page
     * get the same name. The older file is then deleted.
     */
    static File createPdfDirAndFile(final String TAG, String woID, int pageNo, String imageName) {
        // The same external-storage folder that DownloadImage writes into.
        File workForceDir = new File(Environment.getExternalStorageDirectory(), "WorkForce");

        if (!workForceDir.exists()) {
            if (workForceDir.mkdirs()) {
                AppLog.printLog(TAG, "Dir Created...");
            }
        }

        //Get Absolute Path in which we are going to write
        File pdfFile = new File(workForceDir.getAbsolutePath() + File.separator + woID + "_" + pageNo + "_" +
                AppUtils.getCurrentDate("yyyyMMdd_HHmmss") + ".pdf");
        if (pdfFile.exists() && pdfFile.delete()) {
            AppLog.printLog(TAG, "File Deleted...");
        }
        return pdfFile;
    }

    /**
     * Sizes the array from file.length(), cast to int, and fills it with a single read call;
     * exceptions go to the caller.
     */
    static byte[] fileToByteArray (File file) throws Exception {
        // Get the size of the file
        long length = file.length();
        // Create input stream
        BufferedInputStream in = new BufferedInputStream (new FileInputStream (file));
        // Create a byte array for the size of the file
        byte[] bytes = new byte[(int)length];

        in.read (bytes, 0, bytes.length);
        in.close ();
        return bytes;
    }

     /**
      * Skips a part that is null, empty or "null" in any case, and joins two parts with one space.
      * "Ali" and "Said" give "Ali Said", null and "Said" give "Said", and two missing parts give
      * "". Any exception yields "".
      */
     static String getEndUserName(String endUserFirstName, String endUserLastName) {
        String fName = "";
        try {
            if (endUserFirstName != null && !endUserFirstName.equals("") && !endUserFirstName.isEmpty()
                    && !endUserFirstName.equalsIgnoreCase("null")) {
                fName = String.valueOf(endUserFirstName);
            }

            if (endUserLastName != null && !endUserLastName.equals("") && !endUserLastName.isEmpty()
                    && !endUserLastName.equalsIgnoreCase("null")) {
                fName = (fName.isEmpty() ? "" : fName + " ") + String.valueOf(endUserLastName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fName = "";
        }
        return fName;
    }
      /**
       * Same rules as getEndUserName, but the separator is a comma and two spaces: "9123" and
       * "9456" give "9123,  9456".
       */
      static String getEndUserGsm(String endUserGsm, String endUserGsm2) {
        String gsm = "";
        try {
            if (endUserGsm != null && !endUserGsm.equals("") && !endUserGsm.isEmpty()
                    && !endUserGsm.equalsIgnoreCase("null")) {
                gsm = String.valueOf(endUserGsm);
            }

            if (endUserGsm2 != null && !endUserGsm2.equals("") && !endUserGsm2.isEmpty()
                    && !endUserGsm2.equalsIgnoreCase("null")) {
                gsm = (gsm.isEmpty() ? "" : gsm + ",  ") + String.valueOf(endUserGsm2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            gsm = "";
        }
        return gsm;
    }

        /**
         * Only null and "null" (any case) become ""; unlike the helpers above, an empty string
         * passes through unchanged.
         */
        static String getFieldValue(String fieldValue) {
        String mval = "";
         if (fieldValue != null && !fieldValue.equalsIgnoreCase("null")) {
            mval = fieldValue;
        }
        return mval;
    }

    /**
     * Draws the image into a template of its scaled size and overlays the text. The caller must
     * add the returned Image, which wraps that template, not the one passed in.
     */
    static Image getWatermarkedImage(PdfContentByte cb, Image img, String watermark, Font font) throws DocumentException {
        float width = img.getScaledWidth();
        float height = img.getScaledHeight();
        PdfTemplate template = cb.createTemplate(width, height);
        // The matrix (width, 0, 0, height, 0, 0) stretches the image to fill the template exactly.
        template.addImage(img, width, 0, 0, height,0,0);
        Chunk chunk = new Chunk(watermark, font);
        // White with alpha 40 of 255, so the text box is mostly transparent over the picture.
        chunk.setBackground(new BaseColor(255, 255, 255, 40));
        ColumnText.showTextAligned(template, Element.ALIGN_MIDDLE, new Phrase(chunk), 0, 1,0);

        img = Image.getInstance(template);
        img.setAlignment(Element.ALIGN_MIDDLE);
        return img;
    }

   /**
    * Timestamp, four spaces, then "x, y". The coordinates are added only when both are
    * non-null.
    */
   static String getEvidenceCaption(String imageTimeStamp, String xCoordinate, String yCoordinate) {
        String caption = "";
        if (imageTimeStamp != null) caption += imageTimeStamp;
        caption += "    ";
        // With "10:00", "23.5" and "58.4" this gives "10:00    23.5, 58.4". With a null timestamp
        // the caption starts with the four spaces.
        if (xCoordinate != null && yCoordinate != null) caption += xCoordinate + ", " + yCoordinate;
        return caption;
    }

    /**
     * Tries the Base64 "AppLogoString" value from an asset JSON first. A missing asset or key, bad
     * JSON or undecodable image data is caught, and the logo then comes from the bundled drawable.
     * Both paths scale the result to fit within 120 by 40 points.
     */
    static Image getHeaderLogo(Context context) throws IOException , BadElementException {
        // Start Get Logo Image from Assets Folder
        try {
            InputStream inputStream = context.getAssets().open("json/JConstance.json");
            // available() is taken as the whole asset size, and the content is read in one call
            // and parsed as UTF-8.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            int readCount = inputStream.read(buffer);
            inputStream.close();
            if (readCount != -1) {
                String jConstanceJson = new String(buffer, "UTF-8");
                JSONObject jsonObject = new JSONObject(jConstanceJson);
                String mLogoIcon = jsonObject.getString("AppLogoString");
                if (mLogoIcon != null) {
                    byte[] headerLogo = Base64.decode(mLogoIcon, Base64.DEFAULT);
                    if (headerLogo != null && headerLogo.length > 0) {
                        Image image = Image.getInstance(headerLogo);
                        image.scaleToFit(120, 40);
                        return image;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //END of Get Logo from Assets File

        // Start Get Logo From Module
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //Returns the image as PNG bytes
        logoBitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
        // Quality 100 is ignored for lossless PNG; these bytes feed the same Image.getInstance and
        // scaling as the asset path.
        byte[] headerLogo = byteArrayOutputStream.toByteArray();

        Image image = Image.getInstance(headerLogo);
        image.scaleToFit(120, 40);
        return image;
        //END of Logo from module
    }
}
