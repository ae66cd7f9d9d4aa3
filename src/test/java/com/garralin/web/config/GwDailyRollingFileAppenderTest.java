/*
 * Logs one random marker at info, warn and error, then reads logs/info.log, warn.log and error.log
 * and expects each to hold that marker once, at its own level only.
 */
package com.garralin.web.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class GwDailyRollingFileAppenderTest {
    @Test
    void eachLogFileHoldsOnlyItsOwnLevel() throws Exception {
        Logger log = LoggerFactory.getLogger(GwDailyRollingFileAppenderTest.class);
        String marker = UUID.randomUUID().toString();
        log.info(marker);
        log.warn(marker);
        log.error(marker);
        for (String level : new String[] {"info", "warn", "error"}) {
            // The third space-separated field is taken as the level, so the layout must put it
            // there; an extra or foreign line would join as, for example, INFO,WARN and fail.
            String lines = Files.readAllLines(Paths.get("logs", level + ".log"), StandardCharsets.UTF_8).stream()
                    .filter(line -> line.contains(marker)).map(line -> line.split(" ")[2])
                    .collect(Collectors.joining(","));
            assertEquals(level.toUpperCase(), lines);
        }
    }
}
