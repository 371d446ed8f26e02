/*
 * Binder interface with a single call that fetches the OAID string. OaidStub attaches itself under
 * a descriptor so that asInterface can find it within the same process. asInterface returns that
 * local object directly, and otherwise wraps the binder in OaidProxy. OaidProxy sends transaction
 * code 1 and reads the string from the reply, returning null if anything fails.
 */
package com.xiaomi.onetrack.util.oaid.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidService extends IInterface {

    public abstract String getOaid();

    public abstract static class OaidStub extends Binder implements OaidService {

        public OaidStub() {
            this.attachInterface(this, HexDecryptUtils.decrypt(new byte[]{}, 54));
        }

        public static OaidService asInterface(IBinder iBinder) {
            // A null binder gives a null service rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when one was attached in this process
            // under a matching descriptor.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 115));
            if (queryLocalInterface instanceof OaidService) {
                return (OaidService) queryLocalInterface;
            }
            // The binder belongs to another process, so calls must be marshalled through the
            // proxy.
            return new OaidProxy(iBinder);
        }
    }

    public static class OaidProxy implements OaidService {

        private IBinder remoteBinder;

        public OaidProxy(IBinder iBinder) {
            this.remoteBinder = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.remoteBinder;
        }

        @Override
        public String getOaid() {
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            String string = null;
            try {
                parcelObtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 199));
                // A blocking call; the service's reply must hold an exception header followed by
                // the string.
                this.remoteBinder.transact(1, parcelObtain, parcelObtain2, 0);
                parcelObtain2.readException();
                string = parcelObtain2.readString();
            } catch (Throwable e) {
                // On failure the error is printed and null is returned, after both parcels are
                // recycled.
                e.printStackTrace();
            }
            parcelObtain2.recycle();
            parcelObtain.recycle();
            return string;
        }
    }
}
