/*
 * Stand-in for zbar's ImageScanner, whose native library is not served here: it hands each
 * grey-scale frame to ZXing (com.google.zxing:core) and keeps the codes ZXing finds.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.MultiFormatReader;

public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    /** ZXing scans every line of the frame, so zbar's scan densities have nothing to set. */
    public void setConfig(int symbology, int setting, int value) {
    }

    /** Scans the frame; returns the number of codes found, 0 for none. */
    public int scanImage(Image image) {
        results = new SymbolSet();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                0, 0, image.width, image.height, false);
        try {
            Result[] found = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)));
            for (Result result : found) {
                results.add(new Symbol(result.getText()));
            }
        } catch (NotFoundException e) {
            // No code in this frame.
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
