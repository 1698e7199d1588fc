/*
 * Each constant pairs a divisor for the source width and height with the suffix added to a
 * generated file's base name and with the image format that is written. The two static helpers
 * strip these suffixes off a file name, so that a generated file can be matched back to its raw
 * source.
 */
package za.co.selvevo.connect.image.creator.enums;

public enum ImageResolution
{
    // ratio: divisor applied to the source image's width and height
    LDPI(7.5, 		".ldpi", 	"png"),
    MDPI(4, 		".mdpi", 	"png"),
    HDPI(2.659898477, 	".hdpi", 	"png"),
    XHDPI(1.776271186, 	".xhdpi", 	"png"),
    XXHDPI(1.182844244, ".xxhdpi", 	"png"),
    XXXHDPI(1, 		".xxxhdpi", "png"),
    _2(2.071146245, 	"@2x", 		"png"),
    _3(1.382585752, 	"@3x", 		"png");

    /**
     * The source size is divided by this value, so XXXHDPI at 1 keeps the full size and MDPI at 4
     * turns 1000x600 into 250x150.
     */
    private double ratio;
    private String sizeExtension;
    private String fileExtension;

    private ImageResolution(double ratio, String sizeExtension, String fileExtension)
    {
        this.ratio = ratio;
        this.sizeExtension = sizeExtension;
        this.fileExtension = fileExtension;
    }

    public double getRatio()
    {
        return ratio;
    }

    /**
     * The setters change state on the enum constant itself, which is shared across the JVM, so a
     * change affects every later lookup and every generated size.
     */
    public void setRatio(double ratio)
    {
        this.ratio = ratio;
    }

    public String getSizeExtension()
    {
        return sizeExtension;
    }

    public void setSizeExtension(String sizeExtension)
    {
        this.sizeExtension = sizeExtension;
    }

    public String getFileExtension()
    {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension)
    {
        this.fileExtension = fileExtension;
    }

    @Override
    public String toString()
    {
        return this.name();
    }

    /**
     * Constants are checked in declaration order, and only the first suffix found is removed. For
     * "icon.xxhdpi", none of ".ldpi", ".mdpi", ".hdpi" or ".xhdpi" appears with its leading dot,
     * so ".xxhdpi" matches and the result is "icon".
     */
    public static String cleanSizeExtension(String fileName)
    {
        for(ImageResolution extension : ImageResolution.values())
        {
            if(fileName.contains(extension.getSizeExtension()))
            {
                return fileName.replaceAll(extension.getSizeExtension(), "");
            }
        }
        return fileName;
    }

    /**
     * Every entry is "png", so this removes each ".png". "icon.png" becomes "icon".
     */
    public static String cleanFileExtension(String fileName)
    {
        for(ImageResolution extension : ImageResolution.values())
        {
            if(fileName.contains("." + extension.getFileExtension()))
            {
                return fileName.replace("." + extension.getFileExtension(), "");
            }
        }
        return fileName;
    }
}
