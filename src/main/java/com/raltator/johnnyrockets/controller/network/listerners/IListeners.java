package com.raltator.johnnyrockets.controller.network.listerners;

import org.apache.http.Header;

/**
 * The interface Listeners.
 */
public interface IListeners {

    /**
     * Método de chamada quando a requisição falha na rede.
     *
     * @param statusCode   the status code
     * @param headers      the headers
     * @param responseBody the response body
     * @param error        the error
     */
    public void onNetworkError(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /**
     * Método de chamada da resposta da requisição com insucesso.
     *
     * @param msg        the msg
     * @param statusCode the status code
     */
    public void onServerError(String msg, int statusCode);

}
