/*
 * Decides which resolutions are generated for each Platform. ImageUtil.createImages walks every
 * constant and keeps those whose platform type equals the requested PlatformType, so the
 * declaration order here is the order in which the files are written.
 */
package za.co.selvevo.connect.image.creator.enums;

public enum ImageSize
{
    ANDROID_MDPI(Platform.ANDROID, ImageResolution.MDPI), 
    ANDROID_HDPI(Platform.ANDROID, ImageResolution.HDPI), 
    ANDROID_XHDPI(Platform.ANDROID, ImageResolution.XHDPI), 
    ANDROID_XXHDPI(Platform.ANDROID, ImageResolution.XXHDPI), 
    ANDROID_XXXHDPI(Platform.ANDROID, ImageResolution.XXXHDPI),

    IPHONE_2(Platform.IPHONE, ImageResolution._2), 
    IPHONE_3(Platform.IPHONE, ImageResolution._3),

    MOBI_LDPI(Platform.MOBI, ImageResolution.LDPI), 
    MOBI_HDPI(Platform.MOBI, ImageResolution.MDPI);

    private Platform platform;
    private ImageResolution resolution;

    private ImageSize(Platform platform, ImageResolution resolution)
    {
        this.platform = platform;
        this.resolution = resolution;
    }

    public Platform getPlatform()
    {
        return platform;
    }

    /**
     * Like the setters on ImageResolution, these change a shared constant, and each later run of
     * createImages picks up the change.
     */
    public void setPlatform(Platform platform)
    {
        this.platform = platform;
    }

    public ImageResolution getResolution()
    {
        return resolution;
    }

    public void setResolution(ImageResolution resolution)
    {
        this.resolution = resolution;
    }

    @Override
    public String toString()
    {
        return this.name();
    }
}
