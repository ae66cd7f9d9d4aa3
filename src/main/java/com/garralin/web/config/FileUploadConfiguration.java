/*
 * Holds the list of allowed upload file types, which Spring binds from the file-upload properties
 * through the setter; the list stays null when no such property is set.
 */
package com.garralin.web.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 文件上传配置，允许的文件类型列表绑定自 file-upload.allow-file-types
 */
@Configuration
@ConfigurationProperties(prefix = "file-upload")
public class FileUploadConfiguration {
    private List<String> allowFileTypes;

    public List<String> getAllowFileTypes() {
        return allowFileTypes;
    }

    public void setAllowFileTypes(List<String> allowFileTypes) {
        this.allowFileTypes = allowFileTypes;
    }
}
