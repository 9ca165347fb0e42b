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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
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

        public void setSection_0(Section0Bean section_0) {
            this.section_0 = section_0;
        }

        public Section0Bean getSection_1() {
            return section_1;
        }

        public void setSection_1(Section0Bean section_1) {
            this.section_1 = section_1;
        }

        public Section0Bean getSection_2() {
            return section_2;
        }

        public void setSection_2(Section0Bean section_2) {
            this.section_2 = section_2;
        }

        public Section0Bean getSection_3() {
            return section_3;
        }

        public void setSection_3(Section0Bean section_3) {
            this.section_3 = section_3;
        }

        public static class Section0Bean {
            private List<LinesBeanXXX> lines;

            public List<LinesBeanXXX> getLines() {
                return lines;
            }

            public void setLines(List<LinesBeanXXX> lines) {
                this.lines = lines;
            }

            public static class LinesBeanXXX {
                private DataBean data;

                public DataBean getData() {
                    return data;
                }

                public void setData(DataBean data) {
                    this.data = data;
                }

                public static class DataBean {
                    private int id;
                    private String url;
                    private String link;
                    private String androidLink;
                    private String poster;
                    private String showPic;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getLink() {
                        return link;
                    }

                    public void setLink(String link) {
                        this.link = link;
                    }

                    public String getAndroidLink() {
                        return androidLink;
                    }

                    public void setAndroidLink(String androidLink) {
                        this.androidLink = androidLink;
                    }

                    public String getPoster() {
                        return poster;
                    }

                    public void setPoster(String poster) {
                        this.poster = poster;
                    }

                    public String getShowPic() {
                        return showPic;
                    }

                    public void setShowPic(String showPic) {
                        this.showPic = showPic;
                    }
                }
            }
        }
    }
}
