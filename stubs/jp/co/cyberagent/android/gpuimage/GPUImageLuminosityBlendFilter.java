// Stand-in for the GPUImage luminosity blend filter:
// it keeps the second input bitmap, nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLuminosityBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageLuminosityBlendFilter() {
    }
}
