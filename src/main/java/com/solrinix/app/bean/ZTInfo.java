/*
 * Holds account-set data: a diy id, name and image path, plus one ResultBean (id and name) per
 * account set in result.
 */
package com.solrinix.app.bean;

import java.util.List;

// 帐套

public class ZTInfo extends BaseBean {
    private String diyId;
    private String diyName;
    private String imgPath;
    private List<ResultBean> result;

    public String getDiyId() {
        return diyId;
    }

    public String getDiyName() {
        return diyName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Plain id and name pairs, filled only by the parser.
     */
    public static class ResultBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
