/*
 * Animates a score counting up from zero, settling digits from the highest place down. The
 * constructor splits the score into target digits, then picks a repeating timer by digit count;
 * each tick bumps mCostTime, runs the matching beginCount method and redraws. Within a tick the
 * show…Number methods run highest place first, each telling the next whether it has settled: lower
 * places spin freely while a higher one moves, and only the highest unsettled place steps toward
 * its target on its own interval. When the unit digit settles, all update handlers on this text
 * are cleared.
 */
package com.melrilin.my.entity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 计分板用的数字显示格式，这是为了游戏用的，所以允许的游戏分数有限，最多五位数
 */
public class ScoreText extends Text {
	
	private static final String TAG = ScoreText.class.getSimpleName();

	/**
	 * Shown until the constructor's first showText call replaces it with one zero per score digit;
	 * for scores longer than five digits it stays on screen.
	 */
	private static final String DEFAULT_TEXT = "00000";
	
	private static final int INCREASE_START_NUMBER = 0;
	private static final int INCREASE_CARDINAL_NUMBER = 1;									
	
	// 个
	private static final int UNIT_UPDATE_INTERVAL_TIME = 1;
	/**
	 * Ticks a place waits between steps once it is the highest unsettled place, longer for higher
	 * places. While a higher place still moves, a lower place instead steps whenever mCostTime is
	 * a multiple of its interval, and the unit place every tick.
	 */
	private static final int DECADE_UPDATE_INTERVAL_TIME = 2;
	private static final int HUNDREDS_UPDATE_INTERVAL_TIME = 4;
	
	private static final int THOUSAND_UPDATE_INTERVAL_TIME = 6;
	
	// 万
	private static final int TEN_THOUSAND_UPDATE_INTERVAL_TIME = 10;
	
	
	
	private int mScore = 0;
	
	/**
	 * Tick counter shared by all places; it is reset to 0 only when the settling place takes a
	 * step.
	 */
	private int mCostTime = 0;
	private int mCurrentUnitNumber = 0; // 个数点数字的当前数字
	private int mCurrentDecadeNumber = 0;
	private int mCurrentHundredNumber = 0;
	private int mCurrentThousandNumber = 0;
	private int mCurrentTenThousandNumber = 0;
	
	private int mDestUnitNumber = 0;
	private int mDestDecadeNumber = 0;
	private int mDestHundredNumber = 0;
	private int mDestThousandNumber = 0;
	private int mDestTenThousandNumber = 0;
	
	/**
	 * The handler fields used by showScoreText are instance initializers, which Java runs before
	 * this body, so they are ready here.
	 */
	public ScoreText(float pX, float pY, IFont pFont, int score,
			TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, DEFAULT_TEXT, pTextOptions, pVertexBufferObjectManager);
		mScore = score;
		
		// 分别为各个位数填上
		resolveScore();
		
		showScoreText();
	}
	
	/**
	 * 显示最后的结果
	 */
	public void showScoreText() {

		// A score of 0 has length 1 and settles on the first tick; more than five digits falls to
		// default, so no handler runs and the text stays 00000.
		int scoreLength = String.valueOf(mScore).length();

		// 有多少个数字，就开启相应的更新方法
		
		switch (scoreLength) {
		case 1:
			showText1();
			registerUpdateHandler(mTimerHandler1);
			break;
		case 2:
			showText2();
			registerUpdateHandler(mTimerHandler2);
			break;
		case 3:
			showText3();
			registerUpdateHandler(mTimerHandler3);
			break;
		case 4:
			showText4();
			registerUpdateHandler(mTimerHandler4);
			break;
		case 5:
			showText5();
			registerUpdateHandler(mTimerHandler5);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 将总代词拆分开来，存入单独的每个位数，这样就可以拼合VBO了
	 */
	private void resolveScore() {
		
		// For example 12345 gives 1, 2, 3, 4, 5; with more than five digits everything above the
		// thousands lands in the ten-thousands target, so 123456 gives 12.
		mDestTenThousandNumber = mScore / 10000;
		mDestThousandNumber = mScore % 10000 / 1000;
		mDestHundredNumber = mScore % 10000 % 1000 / 100;
		mDestDecadeNumber = mScore % 10000 % 1000 % 100 / 10;
		mDestUnitNumber = mScore % 10000 % 1000 % 100 % 10;
		
	}
	
	private void showText5() {
		
		// Starting from an empty string makes the ints join as text instead of being added.
		String string = "" + mCurrentTenThousandNumber + mCurrentThousandNumber + mCurrentHundredNumber
				+ mCurrentDecadeNumber + mCurrentUnitNumber;
		setText(string);

	}

	private void showText4() {

		String string = "" + mCurrentThousandNumber + mCurrentHundredNumber + mCurrentDecadeNumber +  mCurrentUnitNumber;
		setText(string);
	}

	private void showText3() {
		
		String string = "" + mCurrentHundredNumber + mCurrentDecadeNumber  + mCurrentUnitNumber;
		setText(string);

	}

	/**
	 * 只显示两位数
	 * 这里只考虑到显示十位和个数位
	 */
	private void showText2() {
		String string = "" + mCurrentDecadeNumber + mCurrentUnitNumber;
		setText(string);
	}	
	
	/**
	 * 只显示一位数
	 */
	private void showText1() {

		String string = "" + mCurrentUnitNumber;
		setText(string);
	}
	
	/**
	 * Longer scores tick faster: 15 ms here against 20, 30, 70 and 100 ms for four down to one
	 * digit.
	 */
	TimerHandler mTimerHandler5 = new TimerHandler(0.015f, true, new ITimerCallback() {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {

			mCostTime ++;
			beginCount5();
			showText5();

		}
	});
		
	TimerHandler mTimerHandler4 = new TimerHandler(0.02f, true, new ITimerCallback() {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {

			mCostTime ++;
			beginCount4();
			showText4();
			
		}
	});
	
	TimerHandler mTimerHandler3 = new TimerHandler(0.03f, true, new ITimerCallback() {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {

			mCostTime ++;
			beginCount3();
			showText3();
			
		}
	});
	
	TimerHandler mTimerHandler2 = new TimerHandler(0.07f, true, new ITimerCallback() {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {

			mCostTime ++;
			beginCount2();
			showText2();
			
		}
	});
	
	TimerHandler mTimerHandler1 = new TimerHandler(0.1f, true, new ITimerCallback() {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {

			mCostTime ++;
			beginCount1();
			showText1();
			
		}
	});
	
	
	/**
	 * 显示五个的结果
	 * 先显示万位，再显示千位，依次
	 * 
	 * 这个方法其实是由mTimerHandler5来调用显示
	 */
	private void beginCount5() {

		
		// Each result gates the next place, so a place starts settling only after every place
		// above it has reached its target.
		boolean isTenThousandNumberAlready = showTenThousandNumber();
		
		boolean isThousandNumberAlready = showThousandNumber(isTenThousandNumberAlready);
		
		boolean isHundredNumberAlready = showHundredNumber(isThousandNumberAlready);
		
		boolean isDecadeNumberAlready = showDecadeNumber(isHundredNumberAlready);
		
		boolean isUnitNumberAlready = showUnitNumber(isDecadeNumberAlready);
		
		if (isUnitNumberAlready) {
			
			// Removing every update handler, the repeating timer included, stops the counting; the
			// redraw shows the settled digits.
			clearUpdateHandlers();
			showText5();
			
		}	
		
		
	}

	/**
	 * 这个方法是专门给mTimerHandler4用的，显示四个数字
	 */
	private void beginCount4() {
		

		// With no higher place shown, the thousands digit settles from the first tick.
		boolean isThousandNumberAlready = showThousandNumber(true);
		boolean isHundredNumberAlready = showHundredNumber(isThousandNumberAlready);
		boolean isDecadeNumberAlready = showDecadeNumber(isHundredNumberAlready);
		boolean isUnitNumberAlready = showUnitNumber(isDecadeNumberAlready);
		
		if (isUnitNumberAlready) {
			
			clearUpdateHandlers();
			showText4();
			
		}
	}

	/**
	 * 显示三个数
	 */
	private void beginCount3() {
		
		boolean isHundredNumberAlready = showHundredNumber(true);
		boolean isDecadeNumberAlready = showDecadeNumber(isHundredNumberAlready);
		boolean isUnitNumberAlready = showUnitNumber(isDecadeNumberAlready);
		

		if (isUnitNumberAlready) {
			
			clearUpdateHandlers();
			showText3();
			
		}
	}

	/**
	 * 显示两个数字
	 */
	private void beginCount2() {
		
		// Trace for 35: the tens step every second tick while the units spin each tick; after 6
		// ticks the tens read 3 and the units 6, then the units step once per tick, wrapping 9 to
		// 0, reach 5 after 9 more, and the next tick stops the timer.
		boolean isDecadeNumberAlready = showDecadeNumber(true);
		boolean isUnitNumberAlready = showUnitNumber(isDecadeNumberAlready);
		
		if (isUnitNumberAlready) {
			
			clearUpdateHandlers();
			showText2();
			
		}
	}

	/**
	 * 显示一个数字，最为简单
	 */
	private void beginCount1() {
		
		boolean isUnitNumberAlready = showUnitNumber(true);
		
		if (isUnitNumberAlready) {
			clearUpdateHandlers();
			// Renders in one-digit form, so a one-digit score ends as e.g. "7".
			showText1();
		}
		
	}
	
	/**
	 * 显示万位数，返回true表示到达了要显示的万位数
	 */
	private boolean showTenThousandNumber() {
		
		// As the top place it waits on nothing, never wraps, and steps when mCostTime reaches 10.
		boolean result = false;
		
		// 检测是否已到达自己的目标数字，如果已到目标数字就无需数数字动画啦
		if (mCurrentTenThousandNumber == mDestTenThousandNumber) {
			
			// 已到达返回给上层
			result = true;
			
		} else {
			
			// 检查是否已到达自己的更新间隔
			if (mCostTime == TEN_THOUSAND_UPDATE_INTERVAL_TIME) {
				
				mCurrentTenThousandNumber +=  INCREASE_CARDINAL_NUMBER;
				mCostTime = 0;
			}
			
		}
		
		return result;
	}
	
	/**
	 * 显示千位数，返回true表示到达了要显示的千位数
	 */
	private boolean showThousandNumber(boolean isTenThousandNumberAlready) {
		
		boolean result = false;
		
		
		if (isTenThousandNumberAlready) {
			
			if (mCurrentThousandNumber == mDestThousandNumber) {
				
				result = true;
				
			
			} else {
				
				if (mCostTime == THOUSAND_UPDATE_INTERVAL_TIME) {
					
					mCurrentThousandNumber += INCREASE_CARDINAL_NUMBER;
					
					if (mCurrentThousandNumber == 10) {
						
						mCurrentThousandNumber = 0;
					}
					
					mCostTime = 0;
					
				}
				
			}
			
		} else {
			
			// Spinning does not reset mCostTime; it also fires right after a higher place has
			// reset mCostTime to 0 in the same tick, since 0 is a multiple of 6.
			if (mCostTime%THOUSAND_UPDATE_INTERVAL_TIME == 0) {
				
				mCurrentThousandNumber += INCREASE_CARDINAL_NUMBER;
				
				if (mCurrentThousandNumber == 10) {
					
					mCurrentThousandNumber = 0;
				}
			}
			
		}
		
		return result;
	}
	
	/**
	 * 显示百位数，返回true表示到达了要显示的百位数
	 */
	private boolean showHundredNumber( boolean isThousandNumberAlready) {
		
		/*
		 * 更新原理
		 * 当完成了千位数时，则进入计时模式，到达一定时间就会更新一次，当显示与目标一样时表示自己已经更新完成，返回给上层完成
		 * 	当未完成千位数时，则每隔一定时间就会更新一次
		 */
		
		boolean result = false;
		
		// In settling mode the digit counts up with wrap from wherever spinning left it, stepping
		// when mCostTime equals 4.
		if (isThousandNumberAlready) {
			
			if (mCurrentHundredNumber == mDestHundredNumber) {
				
				result = true;
				
			} else {
				
				if (mCostTime == HUNDREDS_UPDATE_INTERVAL_TIME) {
					
					mCurrentHundredNumber += INCREASE_CARDINAL_NUMBER;
					
					if (mCurrentHundredNumber == 10) {
						
						mCurrentHundredNumber = 0;
					}
					
					mCostTime = 0;
					
				}
				
			}
			
		} else {

			if (mCostTime%HUNDREDS_UPDATE_INTERVAL_TIME == 0) {
				
				mCurrentHundredNumber += INCREASE_CARDINAL_NUMBER;
				
				if (mCurrentHundredNumber == 10) {
					
					mCurrentHundredNumber = 0;
				}
			}
			
		
		}
		
		return result;
		
	}
	
	/**
	 * 显示十位数，返回true表示到达了要显示的十位数
	 */
	private boolean showDecadeNumber(boolean isHundredNumberAlready) {
		
		boolean result = false;
		
		if (isHundredNumberAlready) {
			
			if (mCurrentDecadeNumber == mDestDecadeNumber) {
				result = true;
			} else {
				
				if (mCostTime == DECADE_UPDATE_INTERVAL_TIME) {
					
					mCurrentDecadeNumber += INCREASE_CARDINAL_NUMBER;
					
					if (mCurrentDecadeNumber == 10) {
						
						mCurrentDecadeNumber = 0;
					}
					mCostTime = 0;
					
				}
				
				
			}
			
		} else {
			
			if (mCostTime%DECADE_UPDATE_INTERVAL_TIME == 0) {
				
				mCurrentDecadeNumber += INCREASE_CARDINAL_NUMBER;
				
				if (mCurrentDecadeNumber == 10) {
					
					mCurrentDecadeNumber = 0;
					
				}
				
			}
			
		
		}
		
		return result;
		
	}
	
	/**
	 * 显示个个位位数，返回true表示到达了要显示的数字
	 */
	private boolean showUnitNumber(boolean isDecadeNumberAlready) {
		
		boolean result = false;
		
		// Once settling, the unit steps every tick, because each step resets mCostTime to 0 and
		// the next tick brings it to 1.
		if (isDecadeNumberAlready) {
			
			if (mCurrentUnitNumber == mDestUnitNumber) {
				result = true;
			} else {
				
				if (mCostTime == UNIT_UPDATE_INTERVAL_TIME) {
					
					mCurrentUnitNumber += INCREASE_CARDINAL_NUMBER;
					
					if (mCurrentUnitNumber == 10) {
						
						mCurrentUnitNumber = 0;
					}
					mCostTime = 0;
					
				}
				
			}
			
		} else {
				
				// While a higher place moves, the unit spins every tick without checking
				// mCostTime.
				mCurrentUnitNumber += INCREASE_CARDINAL_NUMBER;
				
				if (mCurrentUnitNumber == 10) {
					
					mCurrentUnitNumber = 0;
				}

		}
		
		
		return result;
	}
	
}
