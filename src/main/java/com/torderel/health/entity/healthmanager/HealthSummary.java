/*
 * Holds one snapshot of health readings as a plain getter and setter object with no logic of its
 * own. Four readings are typed Object and may hold any value or null. Six are nested holders, each
 * pairing a recordTime with a double value. The nested holders are null until set, so a caller
 * must check the outer getter before calling getValue on its result. Nothing links the readings to
 * each other; each is stored and returned as set.
 */
package com.torderel.health.entity.healthmanager;

public class HealthSummary {

    /**
     * fatrate : null
     * sbp : null
     * dbp : null
     * distance : {"recordTime":null,"value":0}
     * heartrate : null
     * calorie : {"recordTime":null,"value":0}
     * step : {"recordTime":null,"value":41}
     */

    private Object fatrate;
    private Object sbp;
    private Object dbp;
    /**
     * Distance, calorie and step keep recordTime as Object, while weight, height and bmi keep it
     * as String, so code reading a time must handle both forms.
     */
    private DistanceBean distance;
    private Object heartrate;
    private CalorieBean calorie;
    /**
     * Weight, height and bmi are absent from the sample above, so they stay null unless set.
     */
    private WeightBean weight;
    private StepBean step;
    private HeightBean height;
    private BmiBean bmi;

    public Object getFatrate() {
        return fatrate;
    }

    public void setFatrate(Object fatrate) {
        this.fatrate = fatrate;
    }

    public Object getSbp() {
        return sbp;
    }

    public void setSbp(Object sbp) {
        this.sbp = sbp;
    }

    public Object getDbp() {
        return dbp;
    }

    public void setDbp(Object dbp) {
        this.dbp = dbp;
    }

    public DistanceBean getDistance() {
        return distance;
    }

    public void setDistance(DistanceBean distance) {
        this.distance = distance;
    }

    public Object getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(Object heartrate) {
        this.heartrate = heartrate;
    }

    public CalorieBean getCalorie() {
        return calorie;
    }

    public void setCalorie(CalorieBean calorie) {
        this.calorie = calorie;
    }

    public WeightBean getWeight() {
        return weight;
    }

    public void setWeight(WeightBean weight) {
        this.weight = weight;
    }

    public StepBean getStep() {
        return step;
    }

    public void setStep(StepBean step) {
        this.step = step;
    }

    public HeightBean getHeight() {
        return height;
    }

    public void setHeight(HeightBean height) {
        this.height = height;
    }

    public BmiBean getBmi() {
        return bmi;
    }

    public void setBmi(BmiBean bmi) {
        this.bmi = bmi;
    }

    /**
     * Static nested, so instances can be built without an outer HealthSummary.
     */
    public static class DistanceBean {
        /**
         * recordTime : null
         * value : 0
         */

        private Object recordTime;
        /**
         * A primitive double defaults to 0.0, so a holder whose value was never set reads the same
         * as a recorded zero, like the sample distance of 0.
         */
        private double value;

        public Object getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(Object recordTime) {
            this.recordTime = recordTime;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    public static class CalorieBean {
        /**
         * recordTime : null
         * value : 0
         */

        private Object recordTime;
        private double value;

        public Object getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(Object recordTime) {
            this.recordTime = recordTime;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    public static class WeightBean {
        /**
         * value : 40
         */

        private String recordTime;
        private double value;

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    public static class StepBean {
        /**
         * recordTime : null
         * value : 41
         */

        private Object recordTime;
        /**
         * The sample step count 41 is kept as 41.0; a caller wanting a whole count must convert it
         * back.
         */
        private double value;

        public Object getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(Object recordTime) {
            this.recordTime = recordTime;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    public static class HeightBean {
        /**
         * value : 1.2
         */

        private String recordTime;
        /**
         * A double keeps fractional samples such as the height 1.2 without truncation.
         */
        private double value;

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    public static class BmiBean {
        /**
         * value : 10.9
         */

        private String recordTime;
        /**
         * The bmi value is stored as given; nothing here derives it from weight and height.
         */
        private double value;

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
