/*
 * Checks the upload filter directly, without a Spring context, by setting its configuration field
 * by hand and calling preHandle on a mock multipart request.
 */
package com.garralin.web.interceptor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garralin.web.config.FileUploadConfiguration;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;

class FileTypeFilterInterceptorTest {
    @Test
    void allInAllowListLetsAnyFileThrough() throws Exception {
        FileTypeFilterInterceptor interceptor = new FileTypeFilterInterceptor();
        interceptor.fileTypeConfig = new FileUploadConfiguration();
        // An allow list holding only all must let even a .txt part through, with null passed as
        // the handler.
        interceptor.fileTypeConfig.setAllowFileTypes(Collections.singletonList("all"));
        MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
        request.addFile(new MockMultipartFile("t", "a.txt", "text/plain", "hello".getBytes()));
        assertTrue(interceptor.preHandle(request, new MockHttpServletResponse(), null));
    }
}
