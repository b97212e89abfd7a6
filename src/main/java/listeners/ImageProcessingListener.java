package listeners;

/**
 * The screen waiting for a check image to be processed; VertifiImageProcessorService hands the
 * result to the one registered in SessionManager.imageProcessingListener.
 */
public interface ImageProcessingListener {
}
