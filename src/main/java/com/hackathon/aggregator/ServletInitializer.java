/*
 * Lets an external servlet container start the application by registering AggregatorApplication as
 * its configuration source, as main does when run standalone.
 */
package com.hackathon.aggregator;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

public class ServletInitializer extends SpringBootServletInitializer {

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		return application.sources(AggregatorApplication.class);
	}

}
