/*
 * Immutable width and height pair whose equality compares both dimensions.
 */
package camera.capture;

public final class Resolution
{
	public final int width;
	public final int height;

	public Resolution(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	@Override
	public final boolean equals(Object object)
	{
		// Also rejects null, since instanceof is false for null.
		if (!(object instanceof Resolution))
		{
			return false;
		}

		if (this == object)
		{
			return true;
		}

		final Resolution target = (Resolution) object;
		return target.width == width && target.height == height;
	}
}
