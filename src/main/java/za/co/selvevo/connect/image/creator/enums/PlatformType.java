package za.co.selvevo.connect.image.creator.enums;

public enum PlatformType
{
    PHONE("phone"),
    WEB("web");

    private String name;

    private PlatformType(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Matches the name ignoring case. An unknown or null name gives PHONE, the default type.
     */
    public static PlatformType lookupType(String name)
    {
        for(PlatformType type : PlatformType.values())
        {
            if(type.getName().equalsIgnoreCase(name))
            {
                return type;
            }
        }
        return PHONE;
    }
}
