package com.garralin.web.config;

import com.garralin.web.interceptor.FileTypeFilterInterceptor;
import com.garralin.web.interceptor.SysInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 注册拦截器
 */
@Configuration
public class WebMvcConfiguration implements WebMvcConfigurer {
    @Autowired
    SysInterceptor sysInterceptor;

    @Autowired
    FileTypeFilterInterceptor fileTypeFilterInterceptor;

    /**
     * Both interceptors see every path; only the file-type filter skips /error.
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Registered first, so its preHandle runs before the file-type check.
        registry.addInterceptor(sysInterceptor);
        // The error dispatch comes after the upload's temp files are deleted, so it is not checked again.
        registry.addInterceptor(fileTypeFilterInterceptor).excludePathPatterns("/error");
    }
}
