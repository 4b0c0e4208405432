/*
 * Checked exception for server failures; the no-argument constructor supplies a default
 * user-facing message.
 */
package com.health.internethospital.helper;

/**
 * 服务器异常
 */
public class ServerException extends Exception {

    private static final long serialVersionUID = 5213230387175987834L;

    public ServerException(){
        super("服务异常，请稍后再试");
    }

    public ServerException(String msg){
        super(msg);
    }

}
