/*
 * Read-only tree for one page's advertising answer: code and msg at the top, then four sections
 * sharing one type, each section a list of lines, each line wrapping a single data record with the
 * ad's pictures and links. A reader goes result, a section getter, getLines, then getData in that
 * order; any level is null if the server leaves it out, so each step needs its own check.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * Advertising data of one page (app/advertisement/page/data): sections section_0..section_3, each
 * with lines, each line with its data.
 */
public class HomeBannerBean {
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        // All four sections have the same shape.
        private Section0Bean section_0;
        private Section0Bean section_1;
        private Section0Bean section_2;
        private Section0Bean section_3;

        public Section0Bean getSection_0() {
            return section_0;
        }

        public Section0Bean getSection_1() {
            return section_1;
        }

        public Section0Bean getSection_2() {
            return section_2;
        }

        public Section0Bean getSection_3() {
            return section_3;
        }

        public static class Section0Bean {
            private List<LinesBeanXXX> lines;

            public List<LinesBeanXXX> getLines() {
                return lines;
            }

            public static class LinesBeanXXX {
                private DataBean data;

                public DataBean getData() {
                    return data;
                }

                /**
                 * One advertisement: androidLink stays a raw string here, and GoToLinkBean
                 * describes the shape it carries, so a reader must parse it separately.
                 */
                public static class DataBean {
                    private int id;
                    private String url;
                    /**
                     * link and androidLink are two separate strings; neither is derived from the
                     * other in this type.
                     */
                    private String link;
                    private String androidLink;
                    /**
                     * poster and showPic are two image strings; which one a screen shows is not
                     * decided here.
                     */
                    private String poster;
                    private String showPic;

                    public int getId() {
                        return id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getLink() {
                        return link;
                    }

                    public String getAndroidLink() {
                        return androidLink;
                    }

                    public String getPoster() {
                        return poster;
                    }

                    public String getShowPic() {
                        return showPic;
                    }
                }
            }
        }
    }
}
