// Stand-in for the GPUImage 3x3 convolution filter:
// it only keeps its settings, nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {

    private float[] kernel;

    public GPUImage3x3ConvolutionFilter() {
    }

    public void setConvolutionKernel(float[] kernel) {
        this.kernel = kernel;
    }
}
