/*
 * Row data for the choose-one list: an icon given either as a drawable id or as an image URL, plus
 * a main and a secondary title. ChooseOneAdapter prefers the URL when it is non-null, treats id 0
 * as no drawable and blanks null titles.
 */
package com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog;

public class ItemChooseOne {
    int image_id;
    String Image_url;
    String mainTitle;
    String secondTitle;

    public ItemChooseOne(int image_id, String image_url, String mainTitle, String secondTitle) {
        this.image_id = image_id;
        Image_url = image_url;
        this.mainTitle = mainTitle;
        this.secondTitle = secondTitle;
    }

    public int getImage_id() {
        return image_id;
    }

    public String getImage_url() {
        return Image_url;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }
}
