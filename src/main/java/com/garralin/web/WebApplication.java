/*
 * Boots the Spring application context from this class, passing command-line arguments straight
 * through to SpringApplication.run.
 */
package com.garralin.web;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class WebApplication {
    public static void main(String[] args) {
        SpringApplication.run(WebApplication.class, args);
    }
}
