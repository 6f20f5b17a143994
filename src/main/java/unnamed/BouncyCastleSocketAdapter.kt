/*
 * Lets OkHttp's platform layer handle ALPN on sockets from the BouncyCastle JSSE provider, which
 * it recognises by the BCSSLSocket type. It writes the protocol names into the socket's parameters
 * and later reads back the negotiated protocol. The companion factory creates an adapter for a
 * socket only when the platform reports BouncyCastle support.
 */
package unnamed

import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLParameters
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

/**
 * A socket adapter for the BouncyCastle TLS provider.
 */
class BouncyCastleSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Precondition: the socket must be a BCSSLSocket, as matchesSocket checks, or this cast
        // throws.
        val protocol = (sslSocket as BCSSLSocket).applicationProtocol

        return when {
            // Both null and an empty string mean no protocol was negotiated, so callers only ever
            // see null for that case.
            protocol == null || protocol == "" -> null
            else -> protocol
        }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Sockets of other types are left unchanged, with no error.
        if (matchesSocket(sslSocket)) {
            val csSocket = sslSocket as BCSSLSocket
            val params: BCSSLParameters = csSocket.parameters
            // For example, [HTTP_2, HTTP_1_1] becomes ["h2", "http/1.1"].
            params.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            // The changed parameters only take effect once they are written back to the socket.
            csSocket.parameters = params
        }
    }

    companion object {
        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            // Unlike the instance matchesSocket, this also requires platform support before it
            // accepts a socket.
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                    BouncyCastlePlatform.isSupported
                            && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket): SocketAdapter =
                    BouncyCastleSocketAdapter()
        }
    }
}
