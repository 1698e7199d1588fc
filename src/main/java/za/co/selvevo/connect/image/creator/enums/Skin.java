package za.co.selvevo.connect.image.creator.enums;

public enum Skin
{
    DEFAULT("default");

    private String name;

    private Skin(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The name is the skin's folder under the raw and the output directories.
     */
    @Override
    public String toString()
    {
        return name;
    }

    /**
     * True when the text, a skin's name or a whole path, contains a skin's name.
     */
    public static boolean isSupportedSkin(String text)
    {
        for(Skin skin : Skin.values())
        {
            if(text.contains(skin.getName()))
            {
                return true;
            }
        }
        return false;
    }
}
