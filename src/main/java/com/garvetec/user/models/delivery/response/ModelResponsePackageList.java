/*
 * Maps the home-screen reply: a data object with an id, the quantity units and the categories,
 * each category carrying its goods and a language-specific description. Category position is the
 * only value that can change after parsing; everything else is read-only.
 */
package com.garvetec.user.models.delivery.response;

import java.io.Serializable;
import java.util.List;

/** Reply of user/delivery/homescreen: the area and its delivery categories with their goods. */
public class ModelResponsePackageList implements Serializable {
    private String result, message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private String id;
        /**
         * Units offered for quantities, each an id and a display name.
         */
        private List<UnitBean> unit;
        private List<CategoriesBean> categories;

        public String getId() { return id; }
        public List<UnitBean> getUnit() { return unit; }
        public List<CategoriesBean> getCategories() { return categories; }

        public static class UnitBean implements Serializable {
            private int id;
            private String name;
            public int getId() { return id; }
            public String getName() { return name; }
        }

        public static class CategoriesBean implements Serializable {
            /**
             * position has a setter so a screen can record where the category sits, and toString
             * shows it for logs.
             */
            private int id, rank, position;
            private String name, image;
            /**
             * Read through isCheked but never set here, so it keeps what the reply held, or false
             * when nothing filled it.
             */
            private boolean cheked;
            private List<GoodsBean> goods;
            private CategoryLanguageSingleBean categoryLanguageSingle;

            public int getId() { return id; }
            public int getRank() { return rank; }
            public String getName() { return name; }
            public String getImage() { return image; }
            public boolean isCheked() { return cheked; }
            public List<GoodsBean> getGoods() { return goods; }
            public CategoryLanguageSingleBean getCategoryLanguageSingle() { return categoryLanguageSingle; }
            public int getPosition() { return position; }
            public void setPosition(int position) { this.position = position; }

            @Override
            public String toString() { return "CategoriesBean{id=" + id + ", name=" + name + ", position=" + position + "}"; }

            /**
             * Goods are the items inside a category, each only an id and a name.
             */
            public static class GoodsBean implements Serializable {
                private int id;
                private String name;
                public int getId() { return id; }
                public String getName() { return name; }
            }

            public static class CategoryLanguageSingleBean implements Serializable {
                private String description;
                public String getDescription() { return description; }
            }
        }
    }
}
