package org.oasis_open.docs.wsn.bw_2;

import java.util.List;

import javax.xml.ws.Endpoint;

import org.oasis_open.docs.wsn.b_2.Notify;

/**
 * Publishes the notification consumer at a fixed address and keeps a hold
 * on the implementation to give access to the received notifications.
 */
public class NotificationConsumer_NotificationConsumerPort_Server {

	private Endpoint ep = null;
	private NotificationConsumerImpl implementor = null;

	/**
	 * Publishing happens in the constructor. If it throws, no instance exists, so ep is always set
	 * on a constructed server.
	 */
	public NotificationConsumer_NotificationConsumerPort_Server() throws Exception {
		System.out.println("Starting Server Notification");
		implementor = new NotificationConsumerImpl();
		String address = "http://localhost:9666/NotificationConsumerEndpoint";
		ep = Endpoint.publish(address, implementor);

	}

	public static void main(String args[]) throws Exception {
		try {
			new NotificationConsumer_NotificationConsumerPort_Server();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		System.out.println("Server ready...");
	}

	/**
	 * stops the published endpoint
	 */
	public void shutdown() {
		ep.stop();
	}

	/**
	 * get received notifications
	 * @return the notifications received so far
	 */
	public List<Notify> getNotifications() {
		// The list comes from the implementor and keeps growing as notifications arrive.
		return implementor.getNotifications();
	}

}
