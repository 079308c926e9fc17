/*
 * Wraps a single token string as a value object. Two instances are equal when their tokens match,
 * with both null counting as equal. hashCode uses the same token, so equal instances always hash
 * alike.
 */
package com.google.firebase.t;

import com.google.android.gms.common.internal.Objects;

public class b_2 {
    private String a;

    public b_2(String token) {
        this.a = token;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b_2))
            return false;
        b_2 p = (b_2) o;
        return Objects.equal(this.a, p.a);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.a);
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("token", this.a);
        return helper.toString();
    }
}
