package camera.capture;

/**
 * Receives the JPEG data of a taken picture.
 */
public interface PictureListener
{
}
