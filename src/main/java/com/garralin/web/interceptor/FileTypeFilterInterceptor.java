/*
 * Spring MVC interceptor that rejects multipart uploads whose files are not on the configured
 * allow list. preHandle gathers every uploaded file and passes them to getNotAllowedFiles, which
 * checks each one with isAllowedFile. isAllowedFile detects a type from the file's content and
 * takes the extension from its name. If any file fails, a JSON failure body listing the rejected
 * original filenames is written and the handler is skipped.
 */
package com.garralin.web.interceptor;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.io.FileTypeUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.garralin.base.dto.BaseResponse;
import com.garralin.web.config.FileUploadConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 文件类型过滤拦截器
 **/
@Component
public class FileTypeFilterInterceptor extends HandlerInterceptorAdapter {
    private static final Logger log = LoggerFactory.getLogger(FileTypeFilterInterceptor.class);

    @Autowired
    FileUploadConfiguration fileTypeConfig;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Requests that are not multipart have no files to check, so they pass straight through.
        if(!(request instanceof MultipartHttpServletRequest)){
            return true; //非multipart请求，不需要检查文件类型
        }
        List<String> allowFileTypes = fileTypeConfig.getAllowFileTypes();
        // The entry "all" in the configured list turns off the check entirely.
        if(allowFileTypes.contains("all")){
            return true; //允许所有类型文件
        }

        MultipartHttpServletRequest multipartHttpServletRequest = (MultipartHttpServletRequest) request;
        // 获取所有文件列表，同一字段下的多个文件都在内
        List<MultipartFile> allFiles = new ArrayList<>();
        // getMultiFileMap maps each form field to a list of files, so flattening the lists also
        // catches several files sent under one field.
        multipartHttpServletRequest.getMultiFileMap().values().forEach(allFiles::addAll);
        List<String> notAllowedFiles = getNotAllowedFiles(allFiles, allowFileTypes, handler);
        if(CollUtil.isNotEmpty(notAllowedFiles)){
            String message = CharSequenceUtil.format("不被允许的文件类型！不被允许的文件列表如下：{}", notAllowedFiles);
            markFailureResponse(response, message);
            return false;
        }

        return true;
    }

    private List<String> getNotAllowedFiles(List<MultipartFile> allFiles, List<String> allowFileTypes, Object handler) throws IOException {
        // The list is created lazily, so this returns null when every file passes; the caller uses
        // CollUtil.isNotEmpty, which treats null as empty.
        List<String> notAllowedFilenames = null;
        for (MultipartFile file : allFiles) {
            if(!isAllowedFile(file, allowFileTypes, handler)){
                if(notAllowedFilenames == null){
                    notAllowedFilenames = new ArrayList<>();
                }
                notAllowedFilenames.add(file.getOriginalFilename());
            }
        }
        return notAllowedFilenames;
    }


    boolean isAllowedFile(MultipartFile file, List<String> allowFileTypes, Object handler) throws IOException {
        String fileName = file.getOriginalFilename();
        // Try-with-resources closes the upload stream after FileTypeUtil reads the leading bytes
        // to detect the type.
        try (InputStream in = file.getInputStream()){
            String type = FileTypeUtil.getType(in);
            // Rejects content whose type cannot be recognised.
            if(StrUtil.isBlank(type)){
                return false;
            }

            String extType = FileUtil.extName(fileName);
            // Rejects a name with no extension, such as "README".
            if(StrUtil.isBlank(extType)){
                return false;
            }

            // Appending both lowercased values to a copy and testing containsAll requires both the
            // detected type and the extension to be on the list. For example, with allowed [jpg,
            // png], a file "a.png" whose content is detected as png passes. Renaming a file of
            // another detected type to "a.png" fails. The match is case-sensitive, so allowed
            // entries must be lowercase.
            List<String> fileTypes = new ArrayList<>(allowFileTypes);
            fileTypes.add(type.toLowerCase(Locale.ROOT));
            fileTypes.add(extType.toLowerCase(Locale.ROOT));
            if(!allowFileTypes.containsAll(fileTypes)){
                return false;
            }
            return true;
        }
    }


    private void markFailureResponse(HttpServletResponse response, String msg) throws IOException {
        // The status stays 200 even on rejection; failure is signalled only through the
        // BaseResponse body.
        response.setStatus(HttpStatus.OK.value());
        response.setContentType("application/json");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("Cache-Control", "no-cache, must-revalidate");

        BaseResponse baseResponse = new BaseResponse();
        baseResponse.markFailure();
        baseResponse.setMessage(msg);

        // WriteNullStringAsEmpty serialises null String fields as "" instead of null.
        String jsonResult = JSON.toJSONString(baseResponse, SerializerFeature.WriteNullStringAsEmpty);
        response.getWriter().write(jsonResult);
    }
}
