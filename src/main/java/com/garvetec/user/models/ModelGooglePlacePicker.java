/*
 * Mirrors the Google autocomplete reply as nested read-only beans: a list of predictions, each
 * with its full description, place id and a structured-formatting bean holding the main text.
 */
package com.garvetec.user.models;

import java.util.List;

/** Google place-autocomplete reply: the predictions shown as searched rows. */
public class ModelGooglePlacePicker {
    private List<PredictionsBean> predictions;
    public List<PredictionsBean> getPredictions() { return predictions; }

    public static class PredictionsBean {
        /**
         * place_id is what a Google place-details request takes to return the point's coordinates.
         */
        private String description, place_id;
        private StructuredFormattingBean structured_formatting;
        public String getDescription() { return description; }
        public String getPlace_id() { return place_id; }
        public StructuredFormattingBean getStructured_formatting() { return structured_formatting; }

        public static class StructuredFormattingBean {
            private String main_text;
            public String getMain_text() { return main_text; }
        }
    }
}
