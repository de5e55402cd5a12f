/*
 * Update information with a download URL and a list of upgrade lines. It has getters only, so
 * nothing in the class writes these fields.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 版本更新信息：版本号、下载地址和更新内容
 */
public class AppUpdate {

    private String download_url;
    private List<String> upgrade;

    public String getDownload_url() {
        return download_url;
    }

    public List<String> getUpgrade() {
        return upgrade;
    }
}
