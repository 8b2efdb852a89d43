/*
 * Starts the generated notification consumer server, sends one empty Notify through a client port
 * built from the WSDL on the class path, and expects exactly one recorded notification.
 */
package org.oasis_open.docs.wsn.bw_2;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.junit.Assert;
import org.junit.Test;
import org.oasis_open.docs.wsn.b_2.Notify;

public class NotificationConsumerServerTest {

	@Test
	public void receivedNotifyIsRecorded() throws Exception {
		final NotificationConsumer_NotificationConsumerPort_Server server = new NotificationConsumer_NotificationConsumerPort_Server();
		try {
			final Service service = Service.create(getClass().getClassLoader().getResource("notificationPartner/NotificationConsumer.wsdl"),
					new QName("http://www.sellefen.com/wsstar/wsn/NotificationConsumer", "NotificationConsumerService"));
			service.getPort(NotificationConsumer.class).notify(new Notify());
			// Polls every 100 ms, at most 50 times (about five seconds), until the server holds a
			// notification.
			for (int i = 0; i < 50 && server.getNotifications().isEmpty(); i++) {
				Thread.sleep(100);
			}
			Assert.assertEquals(1, server.getNotifications().size());
		} finally {
			server.shutdown();
		}
	}
}
