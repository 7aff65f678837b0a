/* Stand-in for the TalkingData account (its server can't be had): it records each value it is given. */
package com.tendcloud.tenddata;

public class TDGAAccount {
	public enum AccountType { ANONYMOUS, REGISTERED, THIRD_PARTY }

	public enum Gender { UNKNOWN, MALE, FEMALE }

	private final String mAccountId;

	private TDGAAccount(String accountId) {
		mAccountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	/**
	 * Each setter only logs its value here, unlike the TalkingData SDK, which reports account
	 * attributes to its analytics service.
	 */
	private void record(String name, Object value) {
		TalkingDataGA.record("account " + mAccountId + " " + name + " " + value);
	}

	public void setAccountType(AccountType type) {
		record("type", type);
	}

	public void setLevel(int level) {
		record("level", level);
	}

	public void setGender(Gender gender) {
		record("gender", gender);
	}

	public void setAge(int age) {
		record("age", age);
	}

	public void setGameServer(String gameServer) {
		record("gameServer", gameServer);
	}
}
