// Stand-in for the GPUImage color blend filter:
// it keeps the second input bitmap, nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageColorBlendFilter() {
    }
}
