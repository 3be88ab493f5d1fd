// Stand-in for the GPUImage tone curve filter: nothing is rendered here, but the .acv curve file
// is really parsed so the filter holds the curves' control points.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    // RGB composite, red, green and blue control points, each in 0..1.
    private PointF[][] curves = new PointF[0][];

    public GPUImageToneCurveFilter() {
    }

    /**
     * Reads an .acv file: big-endian 16-bit values giving the version, the curve count, then per
     * curve a point count followed by (output, input) pairs in 0..255. The first four curves are
     * kept. The stream is read but not closed.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            in.readShort(); // version
            PointF[][] read = new PointF[Math.min(in.readUnsignedShort(), 4)][];
            for (int i = 0; i < read.length; i++) {
                read[i] = new PointF[in.readUnsignedShort()];
                for (int j = 0; j < read[i].length; j++) {
                    float output = in.readShort() / 255f;
                    read[i][j] = new PointF(in.readShort() / 255f, output);
                }
            }
            curves = read;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
