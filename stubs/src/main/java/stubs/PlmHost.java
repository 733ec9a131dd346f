/*
 * Stand-in for the PLM server's part in hosting the web service: loads the
 * stand-in database, then serves TypeMappingModeler with Jersey in Jetty on
 * 127.0.0.1. Arguments: [data file (default stubs/enovia.json)] [port (default 8080)].
 */
package stubs;

import com.lanvebex.typemapping.webservice.TypeMappingModeler;

import jakarta.ws.rs.ApplicationPath;

import java.net.InetSocketAddress;
import java.nio.file.Path;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

public final class PlmHost {

	public static void main(String[] args) throws Exception {
		Path dataFile = Path.of(args.length > 0 ? args[0] : "stubs/enovia.json");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		start(dataFile, port).join();
	}

	/**
	 * @param port 0 for a free one
	 * @return the started server
	 */
	public static Server start(Path dataFile, int port) throws Exception {
		PlmDatabase.load(dataFile);
		ServletContextHandler handler = new ServletContextHandler();
		String path = TypeMappingModeler.class.getAnnotation(ApplicationPath.class).value();
		handler.addServlet(new ServletHolder(new ServletContainer(ResourceConfig.forApplication(new TypeMappingModeler()))), path + "/*");
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		server.setHandler(handler);
		server.start();
		return server;
	}
}
