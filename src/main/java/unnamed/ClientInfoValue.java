/*
 * Immutable value form of ClientInfo that pairs a client type with Android client details, plus a
 * builder whose chained setters fill the two fields before a() creates the value. Equality and
 * hashing cover both fields, and either field may be null.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;

public final class ClientInfoValue extends ClientInfo {

    public final ClientInfo.ClientType clientType;

    public final AndroidClientInfo androidClientInfo;

    public ClientInfoValue(ClientInfo.ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public AndroidClientInfo b() {
        return androidClientInfo;
    }

    @Override
    public ClientInfo.ClientType c() {
        return clientType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the ClientInfo accessors, so any ClientInfo implementation with equal
        // fields counts as equal; a null field matches only a null field.
        if (o instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) o;
            return (clientType == null ? that.c() == null : clientType.equals(that.c()))
                    && (androidClientInfo == null ? that.b() == null : androidClientInfo.equals(that.b()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two field hashes with the multiplier 1000003 and uses 0 for a null field, so
        // objects that are equal here also hash alike.
        int h = 1000003;
        h ^= (clientType == null) ? 0 : clientType.hashCode();
        h *= 1000003;
        h ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
        return h;
    }

    @Override
    public String toString()
    {
        // The capacity is only a size hint; the output, such as ClientInfo{clientType=null,
        // androidClientInfo=null}, is built whatever its length.
        return (new StringBuilder(78 + String.valueOf(clientType).length() + String.valueOf(androidClientInfo).length())).append("ClientInfo{clientType=").append(clientType).append(", androidClientInfo=").append(androidClientInfo).append("}").toString();
    }

    public static final class Builder extends ClientInfo.a {

        public ClientInfo.ClientType clientType;

        public AndroidClientInfo androidClientInfo;

        @Override
        public final ClientInfo a() {
            // Fields that were never set stay null and go straight into the value, since nothing
            // checks them.
            return new ClientInfoValue(clientType, androidClientInfo);
        }

        @Override
        public final ClientInfo.a b(AndroidClientInfo builder) {
            this.androidClientInfo = builder;
            return this;
        }

        @Override
        public final ClientInfo.a c(ClientType builder) {
            this.clientType = builder;
            return this;
        }
    }
}
