/*
 * Drives the whole application through MockMvc, sending multipart uploads to /x and checking how
 * the upload filter answers. A refused upload is expected to return status 200 with a JSON body
 * whose success is false and whose message names each refused original filename. An accepted
 * request is expected to reach routing and get 404.
 */
package com.garralin.web;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class WebApplicationTest {
    @Autowired
    MockMvc mockMvc;

    /**
     * Attaches every given part to one multipart POST to /x, so several files travel in a single
     * request.
     */
    ResultActions upload(MockMultipartFile... files) throws Exception {
        MockMultipartHttpServletRequestBuilder builder = multipart("/x");
        for (MockMultipartFile file : files) {
            builder.file(file);
        }
        return mockMvc.perform(builder);
    }

    /**
     * Encodes a real 1x1 RGB PNG so content checks see valid image bytes; the name is used as both
     * part name and original filename.
     */
    static MockMultipartFile png(String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", out);
        return new MockMultipartFile(name, name, "image/png", out.toByteArray());
    }

    @Test
    void refusesUploadListingOnlyTheFilesNotAllowed() throws Exception {
        // Only a.txt may appear in the message; the valid a.png sent alongside it must not be
        // reported.
        upload(png("a.png"), new MockMultipartFile("t", "a.txt", "text/plain", "hello".getBytes()))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message", containsString("a.txt")))
                .andExpect(jsonPath("$.message", not(containsString("a.png"))));
        // The text part's field name is a.png here, so the message must come from the original
        // filename a.txt, not the part name.
        upload(png("a.png"), new MockMultipartFile("a.png", "a.txt", "text/plain", "hello".getBytes()))
                .andExpect(jsonPath("$.message", containsString("a.txt")));
    }

    @Test
    void passesAllowedFileAndRefusesWrongExtensionOrUnknownContent() throws Exception {
        // A lone valid PNG passes the filter and reaches routing, which answers 404.
        upload(png("a.png")).andExpect(status().isNotFound());
        // Valid PNG bytes under an .exe name are still refused because of the extension.
        upload(png("a.exe")).andExpect(jsonPath("$.message", containsString("a.exe")));
        // Zero bytes with a .png name and image/png type are refused, so name and declared type
        // alone do not pass.
        upload(new MockMultipartFile("e", "e.png", "image/png", new byte[0]))
                .andExpect(jsonPath("$.message", containsString("e.png")));
        // A GET with no files is expected to go straight to routing and get 404.
        mockMvc.perform(get("/x")).andExpect(status().isNotFound());
    }

    @Test
    void copiesAccessTokenHeaderIntoRequestAttribute() throws Exception {
        // Expects the access_token header value to be copied onto the request attribute of the
        // same name.
        mockMvc.perform(get("/x").header("access_token", "abc"))
                .andExpect(request().attribute("access_token", "abc"));
    }
}
