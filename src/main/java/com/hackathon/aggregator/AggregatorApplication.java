/*
 * Starts the Spring Boot application, whose auto-configuration and component scanning begin at
 * this package.
 */
package com.hackathon.aggregator;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class AggregatorApplication {

	public static void main(String[] args) {
		SpringApplication.run(AggregatorApplication.class, args);
	}

}
