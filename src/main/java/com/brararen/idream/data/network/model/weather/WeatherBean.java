/*
 * Mirrors a weather forecast reply as three nested levels. The top level holds status, info, count
 * and date, plus a list of ForecastsDTO, one per place. Each place holds a list of CastsDTO, one
 * per forecast day, with separate day and night values. Every scalar is a String, and lists are
 * stored and returned by reference, never copied.
 */
package com.brararen.idream.data.network.model.weather;

import java.util.List;

public class WeatherBean {
    /**
     * The count is text, not a number, and must be parsed before any arithmetic.
     */
    private String count;
    private String date;
    /**
     * Null until set; no empty list is supplied by default.
     */
    private List<ForecastsDTO> forecasts;
    private String info;
    private String infocode;
    private String status;

    public String getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public List<ForecastsDTO> getForecasts() {
        // Returns the stored list itself, so a caller that changes it changes this bean.
        return forecasts;
    }

    public String getInfo() {
        return info;
    }

    public String getInfocode() {
        return infocode;
    }

    public String getStatus() {
        return status;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setForecasts(List<ForecastsDTO> forecasts) {
        // Keeps the caller's list reference as given; later changes to that list show through
        // here.
        this.forecasts = forecasts;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static, so it can be created without a WeatherBean instance. It holds one place's report and
     * its days.
     */
    public static class ForecastsDTO {
        private String adcode;
        /**
         * Day-by-day forecasts for this place; null until set.
         */
        private List<CastsDTO> casts;
        private String city;
        private String province;
        /**
         * The report time stays as raw text and is never parsed into a date here.
         */
        private String reporttime;

        public String getAdcode() {
            return adcode;
        }

        public List<CastsDTO> getCasts() {
            return casts;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public String getReporttime() {
            return reporttime;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setCasts(List<CastsDTO> casts) {
            this.casts = casts;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setReporttime(String reporttime) {
            this.reporttime = reporttime;
        }

        /**
         * One forecast day with separate day and night weather, wind, power and temperature, all
         * as strings.
         */
        public static class CastsDTO {
            private String date;
            private String daypower;
            /**
             * Temperatures are text, so any comparison or sum needs a parse first.
             */
            private String daytemp;
            private String dayweather;
            private String daywind;
            private String nightpower;
            private String nighttemp;
            private String nightweather;
            private String nightwind;
            /**
             * The weekday is kept exactly as received; no mapping to a day name is done.
             */
            private String week;

            public String getDate() {
                return date;
            }

            public String getDaypower() {
                return daypower;
            }

            public String getDaytemp() {
                return daytemp;
            }

            public String getDayweather() {
                return dayweather;
            }

            public String getDaywind() {
                return daywind;
            }

            public String getNightpower() {
                return nightpower;
            }

            public String getNighttemp() {
                return nighttemp;
            }

            public String getNightweather() {
                return nightweather;
            }

            public String getNightwind() {
                return nightwind;
            }

            public String getWeek() {
                return week;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setDaypower(String daypower) {
                this.daypower = daypower;
            }

            public void setDaytemp(String daytemp) {
                this.daytemp = daytemp;
            }

            public void setDayweather(String dayweather) {
                this.dayweather = dayweather;
            }

            public void setDaywind(String daywind) {
                this.daywind = daywind;
            }

            public void setNightpower(String nightpower) {
                this.nightpower = nightpower;
            }

            public void setNighttemp(String nighttemp) {
                this.nighttemp = nighttemp;
            }

            public void setNightweather(String nightweather) {
                this.nightweather = nightweather;
            }

            public void setNightwind(String nightwind) {
                this.nightwind = nightwind;
            }

            public void setWeek(String week) {
                this.week = week;
            }
        }
    }
}
