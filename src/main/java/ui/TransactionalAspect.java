package ui;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * Runs each {@link Transactional} method in a transaction of the thread's current session, unless
 * one is already active: committed when the method returns, rolled back when it throws.
 */
@Aspect
public class TransactionalAspect {
	private static SessionFactory sessionFactory;

	public static synchronized Session getCurrentSession() {
		if (sessionFactory == null) sessionFactory = new Configuration().configure().buildSessionFactory();
		return sessionFactory.getCurrentSession();
	}

	@Around("execution(@ui.Transactional * *(..))")
	public Object transaction(ProceedingJoinPoint method) throws Throwable {
		Transaction tx = getCurrentSession().getTransaction();
		if (tx.isActive()) return method.proceed();
		tx.begin();
		try {
			Object result = method.proceed();
			tx.commit();
			return result;
		} catch (Throwable t) {
			tx.rollback();
			throw t;
		}
	}
}
