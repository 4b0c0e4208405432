/*
 * Lazily created singleton holding one RabbitMQ connection factory and at most one connection.
 * Each receiveRoutingKeyMessage call closes any open connection and opens a new one. It then binds
 * a new timestamp-named queue to the amq.topic exchange under the given routing key and pushes
 * each message body to the listener as a String. Because of the close step, only the latest
 * subscription stays active.
 */
package com.health.internethospital.helper.rabbitmq;

import android.net.Uri;
import android.util.Log;

import com.cynerio.newlib.config.AppConfig;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class RabbitMqClient {
    private static RabbitMqClient mSingleton;
    private ConnectionFactory connectionFactory;
    private Connection connection;

    public static RabbitMqClient getInstance() {
        if (mSingleton == null) {
            synchronized (RabbitMQManager.class) {
                if (mSingleton == null) {
                    mSingleton = new RabbitMqClient();
                }
            }
        }
        return mSingleton;
    }

    private RabbitMqClient() {
        init();
    }

    private void init() {
        connectionFactory = new ConnectionFactory();
        // Only the host part of the URL from AppConfig.url is used; the port is set on the next
        // line.
        connectionFactory.setHost(Uri.parse(AppConfig.url("amqp://203.0.113.10:5672")).getHost());
        connectionFactory.setPort(5672);
        connectionFactory.setUsername("admin");
        connectionFactory.setPassword("YOUR_MQ_PASSWORD");
        // Lets the client library reconnect and restore channels and consumers after a network
        // drop.
        connectionFactory.setAutomaticRecoveryEnabled(true);
    }

    public void receiveRoutingKeyMessage(final String routingKey, final ResponseListener listener) throws IOException, TimeoutException {
        // An open connection from an earlier call is closed first; a close failure is only logged
        // and setup continues.
        if (null != connection && connection.isOpen()) {
            try {
                connection.close();
                Log.d("MQ_MESSAGE", "关闭");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            /*
             * 初始化connection, channel, queue
             */
            connection = connectionFactory.newConnection();
            Log.d("MQ_MESSAGE", "开始创建连接");
            Channel channel = connection.createChannel();
            // Prefetch limit of one unacknowledged delivery.
            channel.basicQos(1);
            // 队列
            String queueName = System.currentTimeMillis() + "nethospital";
            // 转发器
            String exchange = "amq.topic";
            // 声明转发器
            channel.exchangeDeclare(exchange, "topic", true);
            // 声明持久、非独占、自动删除的队列，并绑定到转发器
            com.rabbitmq.client.AMQP.Queue.DeclareOk ok = channel.queueDeclare(queueName, true, false, true, null);
            channel.queueBind(ok.getQueue(), exchange, routingKey);
            DefaultConsumer consumer = new DefaultConsumer(channel) {
                @Override
                public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                    super.handleDelivery(consumerTag, envelope, properties, body);
                    // Uses the platform default charset, which is UTF-8 on Android.
                    String messageStr = new String(body);
                    listener.receive(messageStr);
                }
            };
            // autoAck is true, so each message counts as handled once delivered, even if the
            // listener throws.
            channel.basicConsume(ok.getQueue(), true, consumer);
            Log.d("MQ_MESSAGE", "创建连接完成");
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (TimeoutException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public interface ResponseListener {
        void receive(String msg);
    }

}
