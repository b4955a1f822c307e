/*
 * A plain holder for a list row's id, name, logo and type strings. BouquetAdapter reads only the
 * name and logo, so Radio and Vod_main_2 use it for stations and movies and set just those two
 * fields.
 */
package com.brivetor.neox;

public class Bouquet {
    private String id;
    private String name;
    private String logo;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
