package za.co.selvevo.connect.image.creator.enums;

public enum Platform
{
    ANDROID("android", PlatformType.PHONE),
    IPHONE("iphone", PlatformType.PHONE),
    MOBI("mobi", PlatformType.WEB);

    private String name;
    private PlatformType type;

    private Platform(String name, PlatformType type)
    {
        this.name = name;
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public PlatformType getType()
    {
        return type;
    }

    /**
     * The name is the folder that outputs of this platform are written to.
     */
    @Override
    public String toString()
    {
        return name;
    }

    /**
     * True when the text, a name or a whole path, contains a platform's name.
     */
    public static boolean isSupportedPlatform(String text)
    {
        for(Platform platform : Platform.values())
        {
            if(text.contains(platform.getName()))
            {
                return true;
            }
        }
        return false;
    }
}
