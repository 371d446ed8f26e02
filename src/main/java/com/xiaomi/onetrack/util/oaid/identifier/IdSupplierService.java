/*
 * Binder interface for a device OAID supplier service, which can report whether the ID is
 * supported, return the OAID string, and shut down. IdSupplierProxy wraps a remote IBinder. It
 * runs each call as a blocking transaction: code 2 for isSupported, 3 for getOaid and 6 for
 * shutDown. Each call first writes an interface token and then reads any remote exception before
 * the result. The token and codes must match what the remote service expects. Failures are
 * swallowed, so getOaid returns null and isSupported returns false. isLimited answers false
 * locally and never contacts the service.
 */
package com.xiaomi.onetrack.util.oaid.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdSupplierService extends IInterface {

    public abstract boolean isLimited();

    public abstract boolean isSupported();

    public abstract String getOaid();

    public abstract void shutDown();

    public abstract static class IdSupplierStub extends Binder implements IdSupplierService {

        public static class IdSupplierProxy implements IdSupplierService {

            /**
             * Binder of the remote service; every proxy call goes through it.
             */
            private IBinder remoteBinder;

            public IdSupplierProxy(IBinder iBinder) {
                this.remoteBinder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remoteBinder;
            }

            @Override
            public String getOaid() {
                // One parcel carries the request and the other the reply; both are recycled after
                // the call.
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                String string = null;
                try {
                    parcelObtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 128));
                    // Flags 0 make the call synchronous, so it blocks until the service replies.
                    this.remoteBinder.transact(3, parcelObtain, parcelObtain2, 0);
                    // readException rethrows an error sent back by the service; the empty catch
                    // turns it into a null result.
                    parcelObtain2.readException();
                    string = parcelObtain2.readString();
                } catch (Throwable unused) {
                }
                parcelObtain2.recycle();
                parcelObtain.recycle();
                return string;

            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public boolean isSupported() {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                boolean supported = false;
                try {
                    parcelObtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 117));
                    this.remoteBinder.transact(2, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    // The service writes the boolean as an int, and any nonzero value means
                    // supported.
                    if (parcelObtain2.readInt() != 0) {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                        supported = true;
                    }
                } catch (Throwable e) {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                    e.printStackTrace();
                }
                return supported;
            }

            @Override
            public void shutDown() {

                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 247));
                    // The reply carries only the exception header; there is no result to read.
                    this.remoteBinder.transact(6,parcelObtain,parcelObtain2,0  );
                    parcelObtain2.readException();
                } catch (Throwable unused) {
                }
                parcelObtain2.recycle();
                parcelObtain.recycle();

            }
        }

    }
}
