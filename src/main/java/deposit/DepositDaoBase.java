package deposit;

import androidx.lifecycle.LiveData;

/**
 * Data access for the open deposit of a member.
 */
public abstract class DepositDaoBase {

    public abstract void deleteAll();

    public abstract void deleteByMember(String member);

    public abstract LiveData observeByMember(String member);

    public abstract void insert(DepositItemRecord depositItemRecord);

    public abstract void update(DepositItemRecord depositItemRecord);
}
