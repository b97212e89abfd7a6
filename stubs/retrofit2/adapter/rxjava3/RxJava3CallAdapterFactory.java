// Stands in for com.squareup.retrofit2:adapter-rxjava3 (not in the build's dependency list): Observable/Single/Completable of the body.
package retrofit2.adapter.rxjava3;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class RxJava3CallAdapterFactory extends CallAdapter.Factory {
    private RxJava3CallAdapterFactory() {
    }

    public static RxJava3CallAdapterFactory create() {
        return new RxJava3CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> raw = getRawType(returnType);
        if (raw != Observable.class && raw != Single.class && raw != Completable.class) {
            return null;
        }
        final Type bodyType = raw == Completable.class
                ? Void.class : getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                Single<Object> body = Single.fromCallable(() -> {
                    Response<Object> response = call.clone().execute();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    Object value = response.body();
                    return value != null ? value : new Object();
                });
                if (raw == Observable.class) {
                    return body.toObservable();
                }
                if (raw == Single.class) {
                    return body;
                }
                return body.ignoreElement();
            }
        };
    }
}
