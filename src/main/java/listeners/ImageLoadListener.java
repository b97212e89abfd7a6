package listeners;

/**
 * Told when an image asked of the image loader has arrived.
 */
public interface ImageLoadListener {
    void onImageLoaded(String imageName);
}
